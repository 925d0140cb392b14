// Stand-in for the Google Play billing helper's consume listener method (android.util.a.d.a extends it). It is
// declared in Java, as the helper is, so each caller gives the purchase parameter its own nullability.
package android.util.a;

public interface b {
    void onConsumeFinished(g purchase, e result);
}
