// Stand-in for the Google Play billing helper's Base64 encoder (android.util.a.a).
package android.util.a;

public class a {
    /** Standard Base64 with '=' padding and no line breaks. */
    public static String a(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
