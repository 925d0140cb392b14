/*
 * Holds one consumption record as five string fields, each with a plain getter and setter and no
 * checks or conversions. ConsumeQueryActivity gets a list of these from
 * MyApplication.getConsumeData() and hands it to the list adapter. The amount and time are kept as
 * strings, so any numeric or date handling falls to whoever reads them.
 */
package com.solnenix.selectionstation.Data.model;

public class ConsumeModule {

    private String game_name;
    private String consumption_time;
    private String consumption_num;
    private String consumption_type;
    private String consumption_desc;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getConsumption_time() {
        return consumption_time;
    }

    public void setConsumption_time(String consumption_time) {
        this.consumption_time = consumption_time;
    }

    public String getConsumption_num() {
        return consumption_num;
    }

    public void setConsumption_num(String consumption_num) {
        this.consumption_num = consumption_num;
    }

    public String getConsumption_type() {
        return consumption_type;
    }

    public void setConsumption_type(String consumption_type) {
        this.consumption_type = consumption_type;
    }

    public String getConsumption_desc() {
        return consumption_desc;
    }

    public void setConsumption_desc(String consumption_desc) {
        this.consumption_desc = consumption_desc;
    }
}
