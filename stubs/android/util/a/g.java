// Stand-in for the Google Play billing helper's purchase (android.util.a.g).
package android.util.a;

public class g {
    private final String sku;
    private final String originalJson;
    private final String signature;

    public g(String sku, String originalJson, String signature) {
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** Product id. */
    public String b() {
        return sku;
    }

    /** The purchase data as JSON. */
    public String d() {
        return originalJson;
    }

    public String e() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
