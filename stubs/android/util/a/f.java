// Stand-in for the Google Play billing helper's inventory (android.util.a.f).
package android.util.a;

import java.util.HashMap;
import java.util.Map;

public class f {
    final Map<String, g> purchases = new HashMap<>();

    /** The owned purchase of a product, or null. */
    public g a(String sku) {
        return purchases.get(sku);
    }

    /** Whether the product is owned. */
    public boolean b(String sku) {
        return purchases.containsKey(sku);
    }
}
