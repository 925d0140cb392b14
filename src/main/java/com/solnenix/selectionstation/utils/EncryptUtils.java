/*
 * Hashes text or bytes with MD5 and writes the digest as upper-case hex.
 */
package com.solnenix.selectionstation.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class EncryptUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 of the UTF-8 bytes as upper-case hex.
     */
    public static String encryptMD5ToString(String data) {
        return encryptMD5ToString(data.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * MD5 as 32 upper-case hex characters.
     */
    public static String encryptMD5ToString(byte[] data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(md5.length * 2);
            for (byte b : md5) {
                // Each byte gives two digits from its high and low nibble, so 0xA5 gives "A5"; the
                // mask drops the sign bits of negative bytes.
                sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string stands for a failed hash.
            return "";
        }
    }
}
