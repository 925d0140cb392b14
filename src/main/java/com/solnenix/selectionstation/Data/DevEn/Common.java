/*
 * Login-status payload that Gson decodes from the JSON "common" object; it is Serializable so it
 * can travel in a broadcast Bundle.
 */
package com.solnenix.selectionstation.Data.DevEn;

import com.google.gson.annotations.SerializedName;
import com.solnenix.selectionstation.Data.DataBase;

import java.io.Serializable;

public class Common extends DataBase implements Serializable{

    @SerializedName("login_status")
    public int loginStatus = 0;
    @SerializedName("status")
    public int Status = 0;
    @SerializedName("msg")
    public String  msg;


}
