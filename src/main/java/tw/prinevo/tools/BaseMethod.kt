package tw.prinevo.tools

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.content.LocalBroadcastManager
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.animation.AlphaAnimation
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import java.net.URLEncoder
import java.security.MessageDigest
import tw.prinevo.R
import tw.prinevo.data.Profile

/**
 * Shared helpers of the SDK: settings, signing, requests, notifications, dialogs and animations.
 */
object BaseMethod {

    /** The SDK server; request names are appended to it. */
    const val baseUrl = "https://sdk.prinevo.example/"

    var gson: Gson? = Gson()

    var callbackManager: CallbackManager? = null

    var mGoogleApiClient: GoogleApiClient? = null

    var advertisingId: String? = null

    @JvmField
    var inAppBilling: InAppBilling? = null

    fun getInAppBilling(): InAppBilling? = inAppBilling

    /** Request methods, as OkHttpRequest takes them. */
    object Method {
        val POST = OkHttpRequest.Method.POST
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private const val ANIMATION_MS = 300L

    /** Application meta-data value, e.g. GAME_ID; null when absent. */
    fun getString(context: Context, key: String): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString()
    }

    /** Seconds since the epoch. */
    val currentTimeLong: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * Every parameter except "verify", sorted by key, joined as key=value with '&', followed directly by the game
     * key; MD5 as lowercase hex.
     */
    fun md5VerifyCode(params: Map<String, Any?>): String? {
        val joined = params.filterKeys { it != "verify" }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val digest = MessageDigest.getInstance("MD5").digest((joined + Profile.instance.gameKey).toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** Form body of the parameters, URL-encoded. */
    fun appendPostUrl(params: Map<String, Any?>): String {
        return params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
    }

    /**
     * Sends the request on a worker thread and parses the answer as a Response; a failed request or an unreadable
     * answer gives a Response with isError set. On the main thread the notification fires with the answer as JSON,
     * then the callback runs with the Response in returnObject.
     */
    fun sendAsyncHttpRequest(
        method: Int,
        url: String,
        params: Map<String, Any>,
        notification: AvgstarNotification?,
        callback: ApiCallBack<Any>?
    ) {
        Thread {
            val response = try {
                gson!!.fromJson(OkHttpRequest.sendRequest(method, url, params), Response::class.java)
                    ?: throw IllegalStateException("empty answer")
            } catch (e: Exception) {
                Log.e("BaseMethod", "request $url failed", e)
                Response().apply {
                    isError = true
                    message = e.message
                }
            }
            mainHandler.post {
                fireNotification(notification, gson!!.toJson(response))
                if (callback != null) {
                    callback.returnObject = response
                    callback.status = if (response.isSuccess) ApiCallBack.STATUS.success else ApiCallBack.STATUS.failed
                    callback.run()
                }
            }
        }.start()
    }

    /** Broadcasts the notification inside the app: its value as the action, data in the "data" extra. */
    fun fireNotification(notification: AvgstarNotification?, data: String?) {
        val context = MyApplication.context
        if (notification == null || context == null) return
        val intent = Intent(notification.value)
        if (data != null) intent.putExtra("data", data)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun paymentLoading() {
        fireNotification(AvgstarNotification.payment_loading, null)
    }

    fun getAlertDialog(context: Context, title: String?, message: String?): AlertDialog {
        return getAlertDialog(context, title, message, null, null, "確定", null)
    }

    /** Shows a dialog; a button without text is left out, and each button closes the dialog before its listener. */
    fun getAlertDialog(
        context: Context, title: String?, message: String?,
        cancelText: String?, cancelListener: View.OnClickListener?,
        okText: String?, okListener: View.OnClickListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
        builder.setMessage(message)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (cancelText != null) builder.setNegativeButton(cancelText, null)
        if (okText != null) builder.setPositiveButton(okText, null)
        val dialog = builder.create()
        dialog.show()
        for ((which, listener) in listOf(AlertDialog.BUTTON_NEGATIVE to cancelListener, AlertDialog.BUTTON_POSITIVE to okListener)) {
            if (listener != null) {
                dialog.getButton(which).setOnClickListener { v ->
                    dialog.dismiss()
                    listener.onClick(v)
                }
            }
        }
        return dialog
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun fadeIn(view: View?) {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = ANIMATION_MS
        view?.startAnimation(animation)
    }

    private fun slide(view: View?, from: Float, to: Float, end: (() -> Unit)? = null) {
        if (view == null) return
        val width = view.resources.displayMetrics.widthPixels.toFloat()
        view.animate().cancel()
        view.translationX = from * width
        view.animate().translationX(to * width).setDuration(ANIMATION_MS).withEndAction { end?.invoke() }
    }

    fun slideInLeftView(view: View?) = slide(view, -1f, 0f)

    fun slideInRightView(view: View?) = slide(view, 1f, 0f)

    fun slideOutRightView(view: View?) = slide(view, 0f, 1f)

    /** Slides the view out to the left; with finish set, its activity then closes. */
    fun slideOutLeftView(view: View?, finish: Boolean) = slide(view, 0f, -1f) {
        if (finish) activityOf(view!!.context)?.finish()
    }

    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    fun openAC(activity: Activity, className: String, requestCode: Int) {
        activity.startActivityForResult(Intent().setClassName(activity, className), requestCode)
    }

    fun checkIfWifi(): Boolean {
        val manager = MyApplication.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    /** Device id, or "" where the device does not give it (no permission, no phone). */
    val IMEI: String
        get() = try {
            (MyApplication.context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.deviceId ?: ""
        } catch (e: Exception) {
            ""
        }

    val androidId: String
        get() = MyApplication.context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""

    fun onCreateFacebook(context: Context) {
        callbackManager = CallbackManager.Factory.create()
    }

    fun onCreateGoogle(context: Context) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleApiClient = GoogleApiClient.Builder(context).addApi(Auth.GOOGLE_SIGN_IN_API, options).build()
        mGoogleApiClient!!.connect()
    }

    fun isGooglePlayInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Creates the billing helper and publishes it here; its set-up answers later, so the callback finds it in
     * inAppBilling. There is no licence key (BASE64_ENCODED_PUBLIC_KEY stays unset), so the key given is "".
     */
    fun initInAppBilling(context: Context, callback: ApiCallBack<Any>?) {
        inAppBilling = InAppBilling(context, Profile.instance.base64EncodedPublicKey ?: "", callback)
    }
}
