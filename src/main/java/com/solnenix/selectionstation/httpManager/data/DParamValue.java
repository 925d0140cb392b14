/*
 * Single name/value pair of a query string, built directly, left empty, or parsed from one
 * "name=value" segment.
 */
package com.solnenix.selectionstation.httpManager.data;

public class DParamValue {
    public DParamValue(String param, String value) {
        this.param = param;
        this.value = value;
    }

    public DParamValue() {
        param = "";
        value = "";
    }

    public String param, value;
    public String getValues(){
        return param+"="+value;
    }
    /**
     * "a=b" gives a and b, "a=" gives a and "", and "a=b=c" gives a and "". For "=" or null the
     * lookup throws and is caught, leaving both fields null.
     */
    public DParamValue(String sparam){
        try {
            String[] params=sparam.split("=");
            if (params.length==2){
                param=params[0];
                value=params[1];
            }else {
                param=params[0];
                value="";
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
