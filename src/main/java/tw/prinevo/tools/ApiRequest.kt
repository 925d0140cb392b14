/*
 * Builds signed POST requests for the backend's account, product and payment-verification
 * endpoints, and logs numbered payment-flow steps. Each request method fills a HashMap with
 * game_id, platform "G", its own fields and a time value. It then adds a verify value that
 * BaseMethod.md5VerifyCode computes from the map as filled so far. The map, the endpoint URL, a
 * notification tag and a callback go to BaseMethod.sendAsyncHttpRequest. Payment verification also
 * records the purchase through DbManager before sending and deletes that record once the server
 * reports success. The paymentStep functions only format text and log it when debugging is on.
 */
package tw.prinevo.tools

import android.util.Log
import tw.prinevo.AvgStarSDK
import tw.prinevo.data.DbManager
import tw.prinevo.data.Profile

object ApiRequest {

    /**
     * Integer codes from 1000 to 1010, one per step name; they are declared var, so other code can
     * reassign them at runtime.
     */
    var sdkuser_landing = 1000

    var sdkuser_login_account = 1001

    var sdkuser_login_account_callback = 1002

    var sdkuser_login_facebook = 1003

    var sdkuser_login_guest = 1004

    var sdkuser_regbind_register = 1005

    var sdkuser_regbind_bind = 1006

    var sdkuser_login_google = 1007

    var sdkuser_validate = 1008

    var sdkuser_login_account_back = 1009

    var save_guestid = 1010

    /**
     * Falls back to an empty string when no advertising id is known, because the map's value type
     * Any does not accept null.
     */
    private val advId: String
        get() = BaseMethod.advertisingId ?: ""

    /**
     * Sends nothing: it only writes the step number and text to the log under tag "test", and only
     * when AvgStarSDK.isShowDebug is true.
     */
    private fun sdkplatform_paymentStep(
        step: Int?,
        stepInfo: String?,
        callBack: ApiCallBack<Any>?
    ) {
        if (AvgStarSDK.isShowDebug) {
            try {
                Log.e("test", "========= sdkplatform_paymentstep begin ==========")
                Log.e("test", "step:" + step)
                Log.e("test", "stepInfo:" + stepInfo)
                Log.e("test", "========= sdkplatform_paymentstep end ==========")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Appends the endpoint name directly to BaseMethod.baseUrl with no separator added, so
     * url("login") is baseUrl followed by "login".
     */
    private fun url(methodName: String): String {
        return BaseMethod.baseUrl + methodName
    }

    fun changePassword(
        email: String?,
        opassword: String?,
        npassword: String?,
        callBack: ApiCallBack<Any>
    ) {
        // email, opassword and npassword must be non-null, because the !! below throws
        // NullPointerException. The catch does not handle that exception, so the call fails before
        // any request is sent.
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["email"] = email!!
            map["platform"] = "G"
            map["opassword"] = opassword!!
            map["npassword"] = npassword!!

            map["time"] = BaseMethod.currentTimeLong

            // verify must be put last. It is computed from the map at this point, so a field added
            // after it would not be covered by the code.
            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("changepw"),
            map,
            AvgstarNotification.api_changePwd,
            callBack
        )
    }

    /**
     * Posts to the same "login" endpoint as login_facebook and login_google. The three differ only
     * in the credential fields sent and in the notification tag passed along.
     */
    fun login_account(email: String, password: String, callBack: ApiCallBack<Any>) {
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["platform"] = "G"
            map["email"] = email
            map["password"] = password
            // The device identifiers imei, android_id and advertising_id are added before verify,
            // so the verify code covers them as well.
            map["imei"] = BaseMethod.IMEI
            map["android_id"] = BaseMethod.androidId
            map["advertising_id"] = advId
            map["time"] = BaseMethod.currentTimeLong

            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("login"),
            map,
            AvgstarNotification.api_login_account,
            callBack
        )
    }

    /**
     * Sends the Facebook token and id as the credential, together with the same device identifiers
     * as login_account.
     */
    fun login_facebook(fbToken: String, fbId: String, email: String?, callBack: ApiCallBack<Any>) {
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["platform"] = "G"
            map["fb_token"] = fbToken
            map["fb_id"] = fbId
            map["imei"] = BaseMethod.IMEI
            map["android_id"] = BaseMethod.androidId
            map["advertising_id"] = advId
            map["time"] = BaseMethod.currentTimeLong

            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("login"),
            map,
            AvgstarNotification.api_login_facebook,
            callBack
        )
    }

    fun login_google(
        googleToken: String,
        googleId: String,
        email: String?,
        callBack: ApiCallBack<Any>
    ) {
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["platform"] = "G"
            map["google_token"] = googleToken
            map["google_id"] = googleId
            map["imei"] = BaseMethod.IMEI
            map["android_id"] = BaseMethod.androidId
            map["advertising_id"] = advId
            map["time"] = BaseMethod.currentTimeLong

            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("login"),
            map,
            AvgstarNotification.api_login_google,
            callBack
        )
    }

    /**
     * product_id is optional: when it is null the key is left out rather than sent empty, and the
     * verify code is computed without it.
     */
    fun productList(productId: String?, callBack: ApiCallBack<Any>) {
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["platform"] = "G"
            if (productId != null)
                map["product_id"] = productId
            map["time"] = BaseMethod.currentTimeLong

            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("productlist"),
            map,
            AvgstarNotification.api_productlist,
            callBack
        )
    }

    /**
     * Registers through the "reg" endpoint, sending the same fields as login_account.
     */
    fun regbind_register(email: String, password: String, callBack: ApiCallBack<Any>) {
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["platform"] = "G"
            map["email"] = email
            map["password"] = password
            map["imei"] = BaseMethod.IMEI
            map["android_id"] = BaseMethod.androidId
            map["advertising_id"] = advId
            map["time"] = BaseMethod.currentTimeLong

            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("reg"),
            map,
            AvgstarNotification.api_register,
            callBack
        )
    }

    /**
     * email must be non-null. Besides verify, the request carries only game_id, email, platform
     * and time.
     */
    fun resetPassword(email: String?, callBack: ApiCallBack<Any>) {
        val map = HashMap<String, Any>()
        try {
            map["game_id"] = Profile.getInstance().gameId
            map["email"] = email!!
            map["platform"] = "G"
            map["time"] = BaseMethod.currentTimeLong

            map["verify"] = BaseMethod.md5VerifyCode(map)!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("resetpw"),
            map,
            AvgstarNotification.api_forgetPwd,
            callBack
        )
    }

    /**
     * Stores the purchase locally, asks the server to verify it, and deletes the local record only
     * on success, so purchases the server does not confirm stay in DbManager.
     */
    fun sdkpayment_verify(
        sid: String?,
        inapp_purchase_data: String,
        inapp_data_signature: String,
        productId: String?,
        extra: String?,
        uid: String?,
        apiCallBack: ApiCallBack<Any>
    ) {
        val map = HashMap<String, Any>()
        try {
            // The local transaction is written only when sid, productId and extra are all
            // non-null. Otherwise the purchase is still sent for verification, but nothing is
            // stored for it.
            if (sid != null && productId != null && extra != null) {
                DbManager.getInstance()
                    .newTransaction(
                        sid,
                        productId,
                        extra,
                        inapp_purchase_data,
                        inapp_data_signature
                    )
            }

            map["game_id"] = Profile.getInstance().gameId
            map["platform"] = "G"
            map["inapp_purchase_data"] = inapp_purchase_data
            map["inapp_data_signature"] = inapp_data_signature
            map["time"] = BaseMethod.currentTimeLong
            // Optional fields are omitted when null. The verify code is computed after them, so it
            // covers exactly the keys present.
            if (productId != null)
                map["product_id"] = productId
            if (uid != null)
                map["user_id"] = uid
            if (sid != null) {
                map["server_id"] = sid
            }

            if (extra != null)
                map["extra"] = extra

            val s = BaseMethod.md5VerifyCode(map)
            map["verify"] = s!!

        } catch (e: NoGameIdException) {
            e.printStackTrace()
            Log.e("provision", e.message, e)
        }

        BaseMethod.sendAsyncHttpRequest(
            BaseMethod.Method.POST,
            url("payverify"),
            map,
            AvgstarNotification.api_payment_verify,
            object : ApiCallBack<Any>() {
                // Wraps the caller's callback so that the local transaction is deleted before the
                // caller sees a successful result. Both outcomes hand the same Response to
                // apiCallBack by setting returnObject and calling run().
                override fun run() {
                    val response = returnObject as Response
                    if (response.isSuccess) {
                        // verified on the server: drop the locally stored transaction
                        DbManager.getInstance()
                            .deleteTransaction(inapp_purchase_data, inapp_data_signature)

                        if (apiCallBack != null) {
                            apiCallBack.returnObject = response
                            apiCallBack.run()
                        } else {
                            BaseMethod.fireNotification(
                                AvgstarNotification.api_payment_verify,
                                BaseMethod.gson!!.toJson(response)
                            )
                        }
                    } else {
                        if (apiCallBack != null) {
                            apiCallBack.returnObject = response
                            apiCallBack.run()
                        } else {
                            BaseMethod.fireNotification(
                                AvgstarNotification.api_payment_verify,
                                BaseMethod.gson!!.toJson(response)
                            )
                        }
                    }
                }
            })
    }

    fun sdkplatform_paymentStep1() {
        // Joins Profile's skuIds with commas and no spaces, adding a comma only once the string is
        // non-empty: ["a","b"] gives "a,b", and an empty list gives "".
        val size = Profile.getInstance().skuIds.size
        var skuIds = ""
        for (i in 0 until size) {
            if (skuIds.isNotEmpty()) {
                skuIds += ","
            }
            skuIds += Profile.getInstance().skuIds[i]
        }
        sdkplatform_paymentStep(1, skuIds, null)
    }

    fun sdkplatform_paymentStep2(skuId: String, googlePayStatus: String) {
        // Example: skuId "sku1" with status "OK" produces the step text "payFor:sku1 ; status:OK".
        val stepInfo = "payFor:$skuId ; status:$googlePayStatus"
        sdkplatform_paymentStep(2, stepInfo, null)
    }

    fun sdkplatform_paymentStep3() {
        var productIds = ""
        // getInAppBilling() must return non-null, or !! throws. A null purchaseProductIds list
        // logs an empty string; otherwise the ids are comma-joined as in step 1.
        if (BaseMethod.getInAppBilling()!!.purchaseProductIds != null) {
            for (i in 0 until BaseMethod.getInAppBilling()!!.purchaseProductIds.size) {
                if (productIds.isNotEmpty()) {
                    productIds += ","
                }
                productIds += BaseMethod.getInAppBilling()!!.purchaseProductIds[i]
            }
        }
        sdkplatform_paymentStep(3, productIds, null)
    }

    fun sdkplatform_paymentStep4(skuId: String) {
        val stepInfo = "consume: $skuId"
        sdkplatform_paymentStep(4, stepInfo, null)
    }

    fun sdkplatform_paymentStep5(skuId: String, status: String) {
        // For skuId "sku1" and status "OK" this logs "consume sku1 result: OK". Steps 4 to 7 pair
        // a consume or verify attempt with its result.
        val stepInfo = "consume $skuId result: $status"
        sdkplatform_paymentStep(5, stepInfo, null)
    }

    fun sdkplatform_paymentStep6(skuId: String) {
        val stepInfo = "verify: $skuId"
        sdkplatform_paymentStep(6, stepInfo, null)
    }

    fun sdkplatform_paymentStep7(skuId: String, status: String) {
        val stepInfo = "verify $skuId result: $status"
        sdkplatform_paymentStep(7, stepInfo, null)
    }
}
