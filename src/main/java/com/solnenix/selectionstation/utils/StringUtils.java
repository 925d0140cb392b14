/*
 * String helpers: a null-or-empty test, regex deletion and a per-character pinyin conversion
 * through pinyin4j. Both converters hand null straight back.
 */
package com.solnenix.selectionstation.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Removes every match of regex from input.
     */
    public static String regexReplace(String input, String regex) {
        if (input == null) {
            return null;
        }
        // regex is a Java pattern, so metacharacters meant literally must be escaped; a malformed
        // pattern throws PatternSyntaxException.
        return input.replaceAll(regex, "");
    }

    /**
     * Chinese characters become their lower-case pinyin without tones; other characters stay.
     */
    public static String getPY(String input) {
        if (input == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so such syllables stay plain ASCII.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // Works per char, so a character outside the basic plane arrives as two surrogates, each
        // copied unchanged.
        for (char c : input.toCharArray()) {
            String[] py = null;
            try {
                // A character with several readings yields one entry per reading, and only the
                // first is used below.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null comes back for non-Chinese characters and after a caught format error, so those
            // characters are copied as they are.
            if (py != null && py.length > 0) {
                sb.append(py[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
