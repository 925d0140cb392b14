package com.solnenix.selectionstation.Data.CacheData;

/**
 * Description:定义一下文件名
 */

public class OFileName {


    /**
     * info文件的名字
     */
    public static final String INFO_OGE = "info.oge";
}
