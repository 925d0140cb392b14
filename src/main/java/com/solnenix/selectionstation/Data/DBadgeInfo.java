/*
 * Describes one badge as string fields mapped to JSON keys through Gson's SerializedName
 * annotations, plus one int type field. It can be built from an org.json JSONObject, or from just
 * an id, a big picture and a name. As a DataBase, each constructor first runs init, which sets
 * null String fields to "" before the constructor body runs. Calling check() later repeats that
 * pass on whatever values the fields hold then.
 */
package com.solnenix.selectionstation.Data;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class DBadgeInfo extends DataBase {
    @SerializedName("bid")
    public String bid;
    @SerializedName("b_level")
    public String bLevel;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("author_uid")
    public String authorUid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("id")
    public String id;
    @SerializedName("b_name")
    public String bName;
    @SerializedName("small_pic")
    public String smallPic;
    @SerializedName("big_pic")
    public String bigPic;
    @SerializedName("b_condition")
    public String bCondition;
    @SerializedName("condition_desc")
    public String conditionDesc;
    @SerializedName("description")
    public String description;
    /**
     * bType is the only int field read from JSON. optInt gives 0 when b_type is missing or not
     * numeric, and converts a numeric string such as "2" to 2.
     */
    @SerializedName("b_type")
    public int bType;
    @SerializedName("href_url")
    public String hrefUrl;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("b_author_uid")
    public String bAuthorUid;
    @SerializedName("get_time")
    public String getTime;
    @SerializedName("b_gindex")
    public String bGindex;
    @SerializedName("gindex")
    public String gindex;

    @SerializedName("gname")
    public String gname;

    /**
     * Neither constructor sets this flag, so it stays false unless assigned elsewhere.
     */
    public boolean isOfficel; // 是否是官方的

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Fields not passed here stay "" from init, and bType stays 0. A null argument is stored as
     * null, because the empty-string defaults were applied before this body runs.
     */
    public DBadgeInfo(String bid, String big_pic, String b_name) {
        this.bid = bid;
        this.bigPic = big_pic;
        this.bName = b_name;

    }

    /**
     * Each absent key gives "" because optString defaults to an empty string. The json argument
     * must not be null.
     */
    public DBadgeInfo(JSONObject json) {
        bid = json.optString("bid");
        bLevel = json.optString("b_level");
        ctime = json.optString("ctime");
        authorUid = json.optString("author_uid");
        uid = json.optString("uid");
        id = json.optString("id");
        bName = json.optString("b_name");
        smallPic = json.optString("small_pic");
        bigPic = json.optString("big_pic");
        bCondition = json.optString("b_condition");
        conditionDesc = json.optString("condition_desc");
        description = json.optString("description");
        bType = json.optInt("b_type");
        hrefUrl = json.optString("href_url");
        authorName = json.optString("author_name");
        bAuthorUid = json.optString("b_author_uid");
        getTime = json.optString("get_time");
        bGindex = json.optString("b_gindex");
        gindex = json.optString("gindex");
        gname = json.optString("gname");
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key name. gindex, gname and isOfficel are not included.
        return "DBadgeInfo{" +
                "bid='" + bid + '\'' +
                ", b_level='" + bLevel + '\'' +
                ", ctime='" + ctime + '\'' +
                ", author_uid='" + authorUid + '\'' +
                ", uid='" + uid + '\'' +
                ", id='" + id + '\'' +
                ", b_name='" + bName + '\'' +
                ", small_pic='" + smallPic + '\'' +
                ", big_pic='" + bigPic + '\'' +
                ", b_condition='" + bCondition + '\'' +
                ", condition_desc='" + conditionDesc + '\'' +
                ", description='" + description + '\'' +
                ", b_type='" + bType + '\'' +
                ", href_url='" + hrefUrl + '\'' +
                ", author_name='" + authorName + '\'' +
                ", b_author_uid='" + bAuthorUid + '\'' +
                ", get_time='" + getTime + '\'' +
                ", b_gindex='" + bGindex + '\'' +
                '}';
    }
}
