/*
 * Entry points a game calls through a companion object. onCreate must run first: it loads the game
 * id, key and public key into the shared Profile singleton, which showThirdPartyPay later reads,
 * and it sets up Facebook, Google and, when Play Store is present, in-app billing. purchase packs
 * the user data into an identifier and starts a billing purchase only after billing initialises
 * successfully. The host Activity must pass its results to onActivityResult so the billing helper
 * can see them. Every screen launch casts the context to Activity.
 */
package tw.prinevo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.a.a
import android.widget.Toast
import tw.prinevo.data.Profile
import tw.prinevo.tools.ApiCallBack
import tw.prinevo.tools.BaseMethod
import tw.prinevo.view.LandingAC
import tw.prinevo.view.WebViewAC

/**
 * SDK主要的透過此類別來給遊戲做取用
 */
class AvgStarSDK  {

    companion object {
        var sdkVersion = "v1.9"


        var isShowDebug= false
        /**

         * 初始化SDK
         * @param context
         */
        fun onCreate(context: Context) {
            // The !! throws at startup if GAME_ID or GAME_KEY is missing, while a missing public
            // key is stored as null.
            Profile.instance.gameId = BaseMethod.getString(context, "GAME_ID")!!
            Profile.instance.gameKey = BaseMethod.getString(context, "GAME_KEY")!!
            Profile.instance.base64EncodedPublicKey = BaseMethod.getString(context, "BASE64_ENCODED_PUBLIC_KEY")

            BaseMethod.onCreateFacebook(context)
            BaseMethod.onCreateGoogle(context)

            if (BaseMethod.isGooglePlayInstalled(context)) {
                BaseMethod.initInAppBilling(context, null)
            }

        }
        /**
         * 顯示登入畫面
         * requestCode大於0時以startActivityForResult開啟
         * @param context
         * @param requestCode
         */
        fun showLanding(context :Context,requestCode:Int){
            val intent = Intent(context, LandingAC::class.java)
            // A requestCode of zero or less opens the screen without asking for a result.
            if(requestCode>0){
                (context as Activity).startActivityForResult(intent, requestCode)
            }else {
                (context as Activity).startActivity(intent)
            }

        }

        fun purchase(
            context: Context, uid: Long, sid: String?,
            productId: String, extra: String?
        ) {

            if(isShowDebug) {
                Log.e(
                    "test",
                    "method: purchase; context:$context; account:$uid; productId:$productId"
                )
            }
            // These values go to the billing call unchanged, and they are also packed into the
            // identifier below.
            var realUid:String?=null
            realUid = uid.toString()
            // A null sid becomes "0" and a null extra becomes "", so the joined string always has
            // exactly two separators.
            var realSid = "0"
            if (sid != null) {
                realSid = sid
            }
            var realExtra = ""
            if (extra != null) {
                realExtra = extra
            }

            // For example, uid 42 with a null sid and a null extra gives "42|0|".
            val s = "$uid|$realSid|$realExtra"

            val bytes = s.toByteArray()

            // Base64編碼後的識別資料
            val s1 = a.a(bytes)


            if (BaseMethod.isGooglePlayInstalled(context)) {
                // Billing is initialised again on each purchase, and the purchase starts only
                // inside this callback when the status is success.
                BaseMethod.initInAppBilling(context, object : ApiCallBack<Any>() {
                    override fun run() {
                        if (status == ApiCallBack.STATUS.success) {
                            try {
                                BaseMethod.inAppBilling!!.purchase(
                                    context,
                                    productId,
                                    s1,
                                    realUid,
                                    realSid,
                                    realExtra
                                )

                            } catch (e: Exception) {
                                // A failure here, including a null inAppBilling, is only printed
                                // to the log.
                                e.printStackTrace()
                            }

                        } else {
                            Toast.makeText(context, "網路異常，請稍後再試", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            } else {
                // Without Play Store the purchase only writes a log line, and the user sees
                // nothing.
                Log.e("error", "google play store was not installed")
            }

        }

        /**
         *  OnActivityResult在Fragment或Activity呼叫
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (BaseMethod.inAppBilling != null) {
                // Results are forwarded only after billing exists; the !! throws if it has no
                // iabHelper yet.
                BaseMethod.inAppBilling!!.iabHelper!!.a(requestCode, resultCode, data)
            }
        }


        /**
         * 從Intent取得uid
         * @param data
         * @return
         */
        fun getUid(data: Intent?): Long? {
            // null when there is no numeric "uid" extra
            return data?.getStringExtra("uid")?.toLongOrNull()
        }



        fun showThirdPartyPay(context: Context, uid: Long, sid: String?) {

            val url = BaseMethod.baseUrl + "thirdpay/"

            val postData = HashMap<String, Any?>()
            postData["game_id"] = Profile.instance.gameId
            // Reports "W" on Wi-Fi and "G" otherwise.
            postData["network"] = if (BaseMethod.checkIfWifi()) "W" else "G"
            postData["uid"] = uid
            if (sid == null) {
                postData["sid"] = "0"
            } else {
                postData["sid"] = sid
            }

            postData["platform"] = "G"

            if (Profile.instance.email != null) {
                postData["email"] = Profile.instance.email!!
            }

            // The time is added before the verify code is computed, so it is covered by that code.
            postData["time"] = BaseMethod.currentTimeLong
            val verificationCode = BaseMethod.md5VerifyCode(postData)
            postData["verify"] = verificationCode!!
            val postUrl = BaseMethod.appendPostUrl(postData)
            (context as Activity).startActivity(
                WebViewAC.newItentPost(
                    context,
                    url,
                    postUrl
                )
            )
        }

    }
}
