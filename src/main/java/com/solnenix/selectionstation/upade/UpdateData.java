/*
 * Gson-mapped response model for the version query. Each @SerializedName sets the JSON key, so the
 * Java field names can change freely but the annotation strings must match the server's keys.
 */
package com.solnenix.selectionstation.upade;

import com.google.gson.annotations.SerializedName;
import com.solnenix.selectionstation.Data.DataBase;

import java.util.List;

public class UpdateData extends DataBase {

    @SerializedName("id")
    public String id;
    @SerializedName("content")
    public String content;
    @SerializedName("box_size")
    public String boxSize;
    @SerializedName("tip")
    public String tip;
    @SerializedName("force_switch")
    public String forceSwitch;
    @SerializedName("down_url")
    public String downUrl;
    @SerializedName("activity_url")
    public String activityUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("client_type")
    public String clientType;
    @SerializedName("client_ver")
    public String clientVer;
    /**
     * The JSON key and the field name differ here and on the next two fields: "addTime" fills
     * add_time, "isNotice" fills is_notice and "source" fills soure.
     */
    @SerializedName("addTime")
    public String add_time;
    @SerializedName("isNotice")
    public String is_notice;
    /**
     * An int field, so a missing key leaves 0 and a non-numeric value makes Gson throw, unlike the
     * string fields.
     */
    @SerializedName("source")
    public int soure;
    @SerializedName("pack_catalog")
    public String packCatalog;
    @SerializedName("update_tips")
    public List<String> updateTips;
    @SerializedName("current_ver_status")
    public String currentVerStatus;
    @SerializedName("auto_popwin_status")
    public String autoPopwinStatus;
    @SerializedName("confirm")
    public String confirm;

}
