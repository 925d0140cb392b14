/*
 * Serializable data holder. After construction every String field is "" except ttheme, which
 * starts as "FFAC28", and both flags start false.
 */
package com.solnenix.selectionstation.Data;

import java.io.Serializable;

public class CustomData extends DataBase implements Serializable {
    public String tid;
    // 编号
    public String tname;
    //名称
    public String ticon_url;
    //图标
    public String tsort;
    //排序
    public String ttheme = "FFAC28";
    //背景色
    public String main_custom_set;
    // 风格
    public boolean isFirst = false;
    public boolean isBottom = false;

}
