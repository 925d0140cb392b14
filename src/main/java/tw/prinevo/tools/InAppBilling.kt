/*
 * Wraps an in-app billing helper to run a purchase, consume the bought item and have the server
 * verify it, reporting each stage through ApiRequest payment-step calls and BaseMethod
 * notifications. The constructor creates the helper and starts its setup, whose outcome sets
 * canMakePurchase and runs the optional callback. It also builds two shared listeners: the
 * inventory listener consumes each configured product that is still owned, and the consume
 * listener sends each consumed purchase for verification. purchase() stores uid, sid and extra
 * first, because its nested consume callbacks and the shared consume listener read them later.
 * destory() drops the helper, after which the shared consume listener and the purchase listener
 * return early.
 */
package tw.prinevo.tools

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.util.a.d as IabHelper
import android.util.a.d.a as OnConsumeFinishedListener
import android.util.a.d.c as OnIabPurchaseFinishedListener
import android.util.a.d.d as OnIabSetupFinishedListener
import android.util.a.d.e as QueryInventoryFinishedListener
import android.util.a.e as IabResult
import android.util.a.f as Inventory
import android.util.a.g as Purchase
import android.view.WindowManager
import android.widget.Toast
import tw.prinevo.data.Profile

/**
 * context is kept for the toasts, the dialog and the Activity casts in alert() and purchase(). If
 * callback is given, it runs when setup reports, after its status has been set to success or
 * failed.
 */
class InAppBilling(context: Context, base64EncodedPublicKey: String, callback: ApiCallBack<Any>?) {

    private val TAG = "inAppBilling"

    /**
     * Request code handed to the helper with every purchase launch in purchase().
     */
    internal val RC_REQUEST = 100001

    private var mHelper: IabHelper? = null

    /**
     * Set by each purchase() call and read when verifying. The inventory-driven consume path
     * reuses the values of the most recent purchase(), or null if none was made.
     */
    private var sid: String? = null
    private var uid: String? = null
    private var extra: String? = null

    private var context: Context? = null

    private var canGooglePlay: Boolean = false
    /**
     * Holds the purchase from the last successful purchase flow and is set to null on a purchase
     * error. The nested consume calls in purchase() read it back through purchasedResult on the
     * instance returned by BaseMethod.getInAppBilling().
     */
    private var purchaseResult: Purchase? = null
    /**
     * Last inventory the query listener received, or null after a failed query.
     */
    private var queryResult: Inventory? = null

    /**
     * Assigned in init and handed to the helper when purchase() meets error code 7, so that owned
     * products get consumed.
     */
    var mGotInventoryListener: QueryInventoryFinishedListener
    internal var mConsumeFinishedListener: OnConsumeFinishedListener

    val iabHelper: IabHelper?
        get() = mHelper

    val purchasedResult: Purchase?
        get() = purchaseResult

    /**
     * Products the inventory listener found owned and sent for consumption; this class only
     * appends to it.
     */
    private val purchasedProductIds = ArrayList<String>()

    val purchaseProductIds: ArrayList<String>
        get() = purchasedProductIds

    companion object {
        /**
         * Shared by all instances; set to true only after a successful setup and not reset here.
         */
        var canMakePurchase: Boolean? = false
    }


    init {

        this.context = context

        // mHelper is still null at this point in construction, so this branch runs for every new
        // instance.
        if (mHelper == null) {
            mHelper = IabHelper(context, base64EncodedPublicKey)
            mHelper!!.a(true)
            // Setup completes asynchronously. When result.c() is false it fires
            // iab_startSetupFailed, otherwise iab_startSetupSuccess, and in both cases it then
            // runs the callback with the matching status.
            mHelper!!.a(object : OnIabSetupFinishedListener {
                override fun onIabSetupFinished(result: IabResult) {
                    if (!result.c()) {
                        Log.e(TAG, "Problem setting up In-app Billing: $result")
                        BaseMethod.fireNotification(AvgstarNotification.iab_startSetupFailed, null)

                        if (callback != null) {
                            callback!!.status = ApiCallBack.STATUS.failed
                            callback!!.run()
                        }
                    } else {

                        BaseMethod.fireNotification(AvgstarNotification.iab_startSetupSuccess, null)

                        canMakePurchase = true


                        if (callback != null) {
                            callback!!.status = ApiCallBack.STATUS.success
                            callback!!.run()
                        }
                    }

                    Log.d(TAG, "Setup successful. Querying inventory.")
                }
            })
        }

        // Runs after an inventory query. When result.d() is true, queryResult is cleared and
        // afterQueryPurchaseFailed fires. Otherwise each owned configured product is recorded,
        // reported as step 4 and consumed through mConsumeFinishedListener. afterQueryPurchase
        // fires after the loop even if the loop threw, since the exception is only printed.
        mGotInventoryListener = QueryInventoryFinishedListener { result, inventory ->
            if (result.d()) {
                Log.d(TAG, "Error query bought product: $result")
                queryResult = null
                BaseMethod.fireNotification(AvgstarNotification.afterQueryPurchaseFailed, null)
            } else {
                try {
                    queryResult = inventory


                    if (inventory != null) {

                        ApiRequest.sdkplatform_paymentStep3()

                        // consume every configured product that is still owned
                        for (i in 0 until Profile.instance.skuIds!!.size) {
                            // Example: with skuIds [p1, p2, p3] and only p2 passing inventory.b,
                            // only p2 is appended, reported and consumed; p1 and p3 are skipped.
                            if (inventory!!.b(Profile.instance.skuIds[i]))
                            {
                                purchasedProductIds.add(Profile.instance.skuIds[i])

                                BaseMethod.paymentLoading()

                                ApiRequest.sdkplatform_paymentStep4(Profile.instance.skuIds[i])
                                // Each consume request starts before the loop moves on, so several
                                // consumptions can be in flight at once, all reporting back to the
                                // same listener.
                                mHelper!!.a(inventory.a(Profile.instance.skuIds[i]), mConsumeFinishedListener)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                BaseMethod.fireNotification(AvgstarNotification.afterQueryPurchase, null)
            }
        }

        // Shared consume callback for products found by the inventory query. It has no product id
        // of its own, so verification passes null for it and step 7 is reported with an empty id.
        mConsumeFinishedListener = OnConsumeFinishedListener { purchase, result ->
            Log.d(TAG, "Consumption finished. Purchase: $purchase, result: $result")

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return@OnConsumeFinishedListener

            if (result.c()) {

                ApiRequest.sdkplatform_paymentStep5(purchase.b(), "success")


                ApiRequest.sdkplatform_paymentStep6(purchase.b())

                // Verification uses sid, extra and uid from the last purchase() call together with
                // purchase.d() and purchase.e(). Its callback turns the server response into a
                // notification through verifyCallback, then reports step 7 with the response
                // status and message.
                ApiRequest.sdkpayment_verify(sid, purchase.d(), purchase.e(), null, extra, uid, object : ApiCallBack<Any>() {
                    public override fun run() {
                        verifyCallback(this.returnObject as Response)
                        ApiRequest.sdkplatform_paymentStep7("", "status:" + (this.returnObject as Response).status + "; message:" + (this.returnObject as Response).message)
                    }
                })
                Log.d(TAG, "Consumption successful. Provisioning.")
            } else {
                // handle error

                ApiRequest.sdkplatform_paymentStep5(purchase.b(), "failure:" + result.b())


                complain("上次的訂單處理中，請稍後再試")
            }

            Log.d(TAG, "End consumption flow.")
        }
    }

    /**
     * Maps the verify response onto one of two notifications, chosen by Response.isSuccess alone.
     */
    fun verifyCallback(response: Response) {
        if (!response.isSuccess) {
            BaseMethod.fireNotification(AvgstarNotification.afterFailedPurchase, null)
        } else {
            BaseMethod.fireNotification(AvgstarNotification.afterPurchase, null)
        }
    }

    /**
     * Requires context to be an Activity, because the activity window's system UI flags are copied
     * onto the dialog. Any other Context throws ClassCastException at that cast, after show() has
     * already run.
     */
    internal fun alert(message: String) {
        val bld = AlertDialog.Builder(this.context, android.R.style.Theme_Material_Light_Dialog_Alert)

        bld.setMessage(message)
        bld.setNeutralButton("OK", null)
        Log.d(TAG, "Showing alert dialog: $message")
        val dialog = bld.create()

        // keep the dialog unfocusable while showing so it takes over the activity's system UI visibility
        dialog.window!!.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.show()

        // The copy happens after show(), once the dialog window is showing. The focusable flag is
        // cleared right after, so the dialog can take focus again.
        dialog.window!!.decorView
                .systemUiVisibility = (context as Activity).window
                .decorView.systemUiVisibility
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Logs the passed message as an error, while the toast shows the same fixed text whatever
     * message is passed.
     */
    internal fun complain(message: String) {
        Log.e(TAG, "**** Error: $message")

        Toast.makeText(context, "商品已購買，請稍後再試", Toast.LENGTH_SHORT).show()
    }

    /**
     * Calls mHelper.a() and then nulls the field; that null is what makes later consume and
     * purchase callbacks return early. A second call finds mHelper null and only assigns null
     * again.
     */
    fun destory() {
        if (mHelper != null) mHelper!!.a()
        mHelper = null
    }


    fun setCanGooglePlay(canGooglePlay: Boolean) {
        this.canGooglePlay = canGooglePlay
    }

    fun getCanGooglePlay(): Boolean {
        return canGooglePlay
    }

    /**
     * Stores uid, sid and extra before launching so that the callbacks below and the shared
     * consume listener can read them. A later call overwrites them, so overlapping purchases share
     * the newest values.
     */
    @Throws(RemoteException::class)
    fun purchase(context: Context, productId: String, developerPayload: String, uid: String?, sid: String?, extra: String?) {

        this.uid = uid
        this.sid = sid
        this.extra = extra

        val mPurchaseFinishedListener: OnIabPurchaseFinishedListener = object : OnIabPurchaseFinishedListener {
            override fun onIabPurchaseFinished(result: IabResult, purchase: Purchase?) {

                // if we were disposed of in the meantime, quit.
                if (mHelper == null) return

                // When result.d() is true the error branch runs. Code 7 is handled before anything
                // is reported; every other code first reports a step-2 failure with result.b()
                // appended.
                if (result.d()) {
                    // item already owned: consume it through the inventory query
                    if (result.a() == 7) {
                        complain("上次的訂單處理中，請稍後再試")

                        // The query goes through the instance returned by
                        // BaseMethod.getInAppBilling(), and its result reaches this instance's
                        // mGotInventoryListener, which consumes whatever is owned.
                        val ab = BaseMethod.getInAppBilling()
                        ab!!.iabHelper!!.a(mGotInventoryListener)

                        return
                    }

                    ApiRequest.sdkplatform_paymentStep2(productId, "failure:" + result.b())
                    Log.d(TAG, "Error purchasing: $result")


                    purchaseResult = null
                    Log.e(TAG, "============error code: " + result.a())

                    // both codes are reported as a cancelled purchase
                    if (result.a() == -1005 || result.a() == 1) {
                        BaseMethod.fireNotification(AvgstarNotification.afterCancelPurchase, null)
                        return
                    }

                    // Any code other than 7, -1005 or 1 fires both failure notifications, the
                    // second carrying developerPayload.
                    BaseMethod.fireNotification(AvgstarNotification.afterFailedPurchase, null)
                    BaseMethod.fireNotification(AvgstarNotification.iab_purchaseFailed, developerPayload)


                } else {


                    // Success path: report step 2, store the purchase, show loading, report step
                    // 4, then consume the stored purchase before verification.
                    ApiRequest.sdkplatform_paymentStep2(productId, "success")
                    purchaseResult = purchase

                    BaseMethod.paymentLoading()
                    ApiRequest.sdkplatform_paymentStep4(productId)


                    val ab = BaseMethod.getInAppBilling()
                    // The purchase to consume is read back via
                    // BaseMethod.getInAppBilling()!!.purchasedResult rather than taken from the
                    // callback argument. This relies on that instance being the one whose
                    // purchaseResult was just set.
                    ab!!.iabHelper!!.a(
                            BaseMethod.getInAppBilling()!!.purchasedResult,
                            object : OnConsumeFinishedListener {
                                override fun onConsumeFinished(purchase: Purchase?, result: IabResult) {
                                    if (result.c()) {

                                        ApiRequest.sdkplatform_paymentStep5(productId, "success")
                                        ApiRequest.sdkplatform_paymentStep6(productId)
                                        // Unlike the inventory path, verification here passes
                                        // productId, and step 7 names the product.
                                        ApiRequest.sdkpayment_verify(sid, purchase!!.d(), purchase.e(), productId, extra, uid, object : ApiCallBack<Any>() {
                                            override fun run() {
                                                verifyCallback(this.returnObject as Response)
                                                ApiRequest.sdkplatform_paymentStep7(productId, "status:" + (this.returnObject as Response).status + "; message:" + (this.returnObject as Response).message)
                                            }
                                        })
                                        Log.d(TAG, "Consumption successful. Provisioning.")
                                    } else {
                                        // handle error
                                        ApiRequest.sdkplatform_paymentStep5(productId, "failure:" + result.b())
                                        complain("上次的訂單處理中，請稍後再試")
                                        // retry the consumption after a short delay
                                        val handler = Handler()
                                        handler.postDelayed({
                                            val ab = BaseMethod.getInAppBilling()
                                            ab!!.iabHelper!!.a(
                                                    BaseMethod.getInAppBilling()!!.purchasedResult,
                                                    object : OnConsumeFinishedListener {
                                                        override fun onConsumeFinished(purchase: Purchase?, result: IabResult) {
                                                            if (result.c()) {
                                                                ApiRequest.sdkplatform_paymentStep5(productId, "success")
                                                                ApiRequest.sdkplatform_paymentStep6(productId)
                                                                ApiRequest.sdkpayment_verify(sid, purchase!!.d(), purchase.e(), productId, extra, uid, object : ApiCallBack<Any>() {
                                                                    override fun run() {
                                                                        verifyCallback(this.returnObject as Response)
                                                                        ApiRequest.sdkplatform_paymentStep7(productId, "status:" + (this.returnObject as Response).status + "; message:" + (this.returnObject as Response).message)
                                                                    }
                                                                })
                                                            } else {
                                                                ApiRequest.sdkplatform_paymentStep5(productId, "failure:" + result.b())
                                                                // last retry of the consumption
                                                                Handler().postDelayed({
                                                                    val ab = BaseMethod.getInAppBilling()
                                                                    ab!!.iabHelper!!.a(
                                                                            BaseMethod.getInAppBilling()!!.purchasedResult,
                                                                            object : OnConsumeFinishedListener {
                                                                                override fun onConsumeFinished(purchase: Purchase?, result: IabResult) {
                                                                                    if (result.c()) {
                                                                                        ApiRequest.sdkplatform_paymentStep5(productId, "success")
                                                                                        ApiRequest.sdkplatform_paymentStep6(productId)
                                                                                        ApiRequest.sdkpayment_verify(sid, purchase!!.d(), purchase.e(), productId, extra, uid, object : ApiCallBack<Any>() {
                                                                                            override fun run() {
                                                                                                verifyCallback(this.returnObject as Response)
                                                                                                ApiRequest.sdkplatform_paymentStep7(productId, "status:" + (this.returnObject as Response).status + "; message:" + (this.returnObject as Response).message)
                                                                                            }
                                                                                        })
                                                                                    } else {
                                                                                        ApiRequest.sdkplatform_paymentStep5(productId, "failure:" + result.b())
                                                                                        // Reached only after three failed consume attempts.
                                                                                        // Step 5 has reported each failure, and no
                                                                                        // verification is sent.
                                                                                        BaseMethod.fireNotification(AvgstarNotification.consume_failed_3times, null)
                                                                                    }
                                                                                }
                                                                            })
                                                                }, 3000)
                                                            }
                                                        }
                                                    })
                                        }, 1000)
                                    }
                                }

                            })

                }
            }
        }

        // context is cast to Activity?, so a non-Activity Context throws ClassCastException before
        // the launch. The listener above runs only once the helper reports the purchase result.
        mHelper!!.a(context as Activity?, productId, RC_REQUEST, mPurchaseFinishedListener, developerPayload)


    }
}
