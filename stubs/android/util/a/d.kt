// Stand-in for the Google Play billing helper (android.util.a.d): set-up works, purchases end unpaid unless a test sets paid.
package android.util.a

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.security.MessageDigest
import java.util.UUID
import org.json.JSONObject

class d(context: Context, base64PublicKey: String) {

    fun interface a : android.util.a.b

    fun interface c {
        fun onIabPurchaseFinished(result: android.util.a.e, purchase: g?)
    }

    fun interface d {
        fun onIabSetupFinished(result: android.util.a.e)
    }

    fun interface e {
        fun onQueryInventoryFinished(result: android.util.a.e, inventory: f?)
    }

    companion object {
        /** Only test code sets this; while false every purchase ends not purchased. */
        @JvmField
        var paid = false

        /** Purchases made and not yet consumed, as the store keeps them for the device's account. */
        private val owned = LinkedHashMap<String, g>()
    }

    private val packageName = context.packageName
    private val handler = Handler(Looper.getMainLooper())
    private var debug = false
    private var disposed = false

    private fun post(block: () -> Unit) {
        handler.post { if (!disposed) block() }
    }

    private fun log(message: String) {
        if (debug) Log.d("IabHelper", message)
    }

    /** Debug logging on or off. */
    fun a(enable: Boolean) {
        debug = enable
    }

    /** Set-up; answers on the main thread. */
    fun a(listener: d) {
        log("Starting in-app billing setup.")
        post { listener.onIabSetupFinished(android.util.a.e(0, "Setup successful.")) }
    }

    /** Inventory query: the purchases still owned. */
    fun a(listener: e) {
        val inventory = f()
        synchronized(owned) { inventory.purchases.putAll(owned) }
        post { listener.onQueryInventoryFinished(android.util.a.e(0, "Inventory refresh successful."), inventory) }
    }

    /** Consumes an owned purchase. */
    fun a(purchase: g?, listener: a) {
        val consumed = purchase != null && synchronized(owned) { owned.remove(purchase.b()) } != null
        val result = if (consumed) android.util.a.e(0, "Successful consume of sku " + purchase!!.b())
        else android.util.a.e(8, "Item not owned")
        post { listener.onConsumeFinished(purchase, result) }
    }

    /** Disposes the helper; pending answers are dropped. */
    fun a() {
        disposed = true
    }

    /** Purchase flow; no store screen here, the answer comes straight back. */
    fun a(activity: Activity?, sku: String, requestCode: Int, listener: c, developerPayload: String) {
        log("Launching purchase flow for $sku, request $requestCode")
        if (!paid) {
            post { listener.onIabPurchaseFinished(android.util.a.e(1, "User canceled."), null) }
            return
        }
        synchronized(owned) {
            if (owned.containsKey(sku)) {
                post { listener.onIabPurchaseFinished(android.util.a.e(7, "Item already owned"), null) }
                return
            }
            val json = JSONObject()
                .put("orderId", "GPA." + UUID.randomUUID())
                .put("packageName", packageName)
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", developerPayload)
                .put("purchaseToken", UUID.randomUUID().toString())
                .toString()
            val signature = android.util.a.a.a(MessageDigest.getInstance("SHA-256").digest(json.toByteArray()))
            val purchase = g(sku, json, signature)
            owned[sku] = purchase
            post { listener.onIabPurchaseFinished(android.util.a.e(0, "Success"), purchase) }
        }
    }

    /** Activity results: this stand-in starts no store screen, so none is its own. */
    fun a(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }
}
