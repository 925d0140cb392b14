/*
 * Converts Simplified Chinese text to Traditional through JChineseConvertor.s2t. Null or empty
 * input, and a failure to load the converter instance, return the input unchanged.
 */
package com.solnenix.selectionstation.utils;

import java.io.IOException;

import taobe.tec.jcc.JChineseConvertor;

public class JccUtils {

    // 简体转繁体
    public static String transform(String old) {
        String tempStr = old;
        if (old != null && old.length() > 0) {
            JChineseConvertor jChineseConvertor = null;

            try {
                jChineseConvertor = JChineseConvertor.getInstance();
            } catch (IOException e) {
                e.printStackTrace();
                return tempStr;
            }


            tempStr = jChineseConvertor.s2t(old);
        }

        return tempStr;
    }


}
