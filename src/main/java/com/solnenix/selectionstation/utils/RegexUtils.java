package com.solnenix.selectionstation.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern CHZ = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * True when the text holds at least one Chinese character.
     */
    public static boolean isChz(String input) {
        return input != null && CHZ.matcher(input).find();
    }
}
