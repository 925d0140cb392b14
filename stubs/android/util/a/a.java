// Stand-in for the Google Play billing helper's Base64 encoder (android.util.a.a).
package android.util.a;

public class a {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /** Standard Base64 with '=' padding and no line breaks. */
    public static String a(byte[] source) {
        StringBuilder out = new StringBuilder((source.length + 2) / 3 * 4);
        for (int i = 0; i < source.length; i += 3) {
            int n = (source[i] & 0xff) << 16;
            if (i + 1 < source.length) n |= (source[i + 1] & 0xff) << 8;
            if (i + 2 < source.length) n |= source[i + 2] & 0xff;
            out.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63]);
            out.append(i + 1 < source.length ? ALPHABET[(n >> 6) & 63] : '=');
            out.append(i + 2 < source.length ? ALPHABET[n & 63] : '=');
        }
        return out.toString();
    }
}
