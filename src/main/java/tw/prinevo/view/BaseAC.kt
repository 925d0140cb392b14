/*
 * Base activity that slides its content in and out and shares sign-in handling for Google,
 * Facebook and email/password among its subclasses. A Google sign-in result comes back through
 * onActivityResult and onActivityResultHandle to handleSignInResult, then to the server login,
 * then to afterLoginGoogle. Facebook logins start from initFb's callback and end in
 * afterLoginFacebook. Each after-login method runs on uiHandler, stores the credentials in Profile
 * and finishes with RESULT_OK, or shows an error dialog that leads back to showLandingPanel.
 * Subclasses supply saveInstanceState and restoreInstanceState, and may override the progress and
 * landing-panel hooks.
 */
package tw.prinevo.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.yarolegovich.lovelydialog.LovelyProgressDialog

import java.util.Arrays

import tw.prinevo.AvgStarSDK
import tw.prinevo.R
import tw.prinevo.data.Profile
import tw.prinevo.tools.ApiCallBack
import tw.prinevo.tools.ApiRequest
import tw.prinevo.tools.AvgstarNotification
import tw.prinevo.tools.BaseMethod
import tw.prinevo.tools.Response

abstract class BaseAC : AppCompatActivity() {

    /**
     * Content frame captured in onCreate; every slide animation in this class moves this view.
     */
    var cv: View?= null
    /**
     * Holds only the most recently created dialog. It stays null until showProgress first runs.
     */
    private var progress: LovelyProgressDialog? = null

    /**
     * Stays false through the first onResume, so the first resume does not add a right slide-in on
     * top of the left slide-in that onCreate started.
     */
    var inited: Boolean = false
    /**
     * Set by the back key so that repeated presses start only one slide-out.
     */
    var slidingOut: Boolean = false
    /**
     * When false, later resumes skip the slide-in from the right.
     */
    private var isNeedSlideIn: Boolean = true
    fun setNeedSlideIn(b: Boolean) { isNeedSlideIn = b }
    /**
     * Created while the activity is constructed, so posted blocks run on that thread. The
     * after-login methods use it to move server callbacks onto it before touching the UI.
     */
    var uiHandler = Handler()

    /**
     * Acts only on a connected client. It disconnects and then connects again so the client is
     * ready for the next sign-in. BaseMethod.mGoogleApiClient must be non-null because of the
     * `!!`.
     */
    fun googleSignOut(){
        if (BaseMethod.mGoogleApiClient!!.isConnected) {
            Auth.GoogleSignInApi.signOut(BaseMethod.mGoogleApiClient)
            BaseMethod.mGoogleApiClient!!.disconnect()
            BaseMethod.mGoogleApiClient!!.connect()
        }
    }

    /**
     * A failed sign-in result is ignored here. A cancelled result has its dialog hidden by
     * onActivityResultHandle.
     */
    private fun handleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            // Signed in successfully, log in to the server with the Google account.
            val acct = result.signInAccount
            // The ID token and account id must be non-null because `!!` throws otherwise. The
            // email may be null.
            ApiRequest.login_google(acct!!.idToken!!, acct.id!!,
                    acct.email, object : ApiCallBack<Any>(){
                override fun run() {
                    val response = returnObject as Response
                    afterLoginGoogle(response, acct.idToken!!, acct.id!!)
                }
            })
        }
    }

    /**
     * The outcome is checked in a fixed order: isSuccess first, then isError, which shows a fixed
     * network-failure message, and otherwise the server's own message. Both dialogs return to the
     * landing panel when dismissed.
     */
    fun afterLoginGoogle(response: Response, googleToken: String,
                         googleId: String) {
        uiHandler.post {
            hideProgress()
            if (response.isSuccess) {

                val intent = Intent()
                intent.putExtra("uid", response.uid)

                // Profile.uid is overwritten only by a non-empty uid, so a null or "" uid keeps
                // the stored one. The intent still carries the raw value.
                if(response.uid!=null && response.uid!!.length > 0)
                    Profile.instance.uid = response.uid

                Profile.instance.googleToken = googleToken
                Profile.instance.googleId = googleId
                // Synced only after every field is set, so the sync sees the complete set of new
                // credentials.
                Profile.instance.syncProfile()
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (response.isError) {
                BaseMethod.getAlertDialog(this, "錯誤", "網路異常，請稍後再試",
                        null, null, "確定", View.OnClickListener {
                    showLandingPanel()
                })
            } else {
                // response.message must be non-null on this path because of the `!!`.
                BaseMethod.getAlertDialog(this, "錯誤", response.message!!,
                        null, null, "確定", View.OnClickListener {
                    showLandingPanel()
                })
            }
        }
    }

    /**
     * Same success and error flow as afterLoginGoogle, but it stores the Facebook token and id.
     */
    fun afterLoginFacebook(response: Response, fbToken: String, fbId: String) {
        uiHandler.post {
            hideProgress()
            if (response.isSuccess) {

                val intent = Intent()
                intent.putExtra("uid", response.uid)

                if(response.uid!=null && response.uid!!.length > 0)
                    Profile.instance.uid = response.uid

                Profile.instance.fbToken = fbToken
                Profile.instance.fbId = fbId
                Profile.instance.syncProfile()
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (response.isError) {
                BaseMethod.getAlertDialog(this, "錯誤", "網路異常，請稍後再試",
                        null, null, "確定", View.OnClickListener {
                    showLandingPanel()
                })
            } else {
                BaseMethod.getAlertDialog(this, "錯誤", response.message!!,
                        null, null, "確定", View.OnClickListener {
                    showLandingPanel()
                })
            }
        }
    }

    /**
     * Email/password variant. It is written as an explicit Runnable, so the dialog context is
     * `this@BaseAC`.
     */
    fun afterLoginAccount(response: Response, email: String,
                          password: String) {
        uiHandler.post(object: Runnable{
            override fun run() {
                hideProgress()
                if (response.isSuccess) {

                    val intent = Intent()
                    intent.putExtra("uid", response.uid)

                    if(response.uid!=null && response.uid!!.length > 0)
                        Profile.instance.uid = response.uid

                    Profile.instance.email = email
                    Profile.instance.password = password
                    Profile.instance.syncProfile()
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else if (response.isError) {
                    BaseMethod.getAlertDialog(this@BaseAC, "錯誤", "網路異常，請稍後再試",
                            null, null, "確定", View.OnClickListener {
                        // Returns to the landing panel only while switch_panel is visible (alpha
                        // above 0). The subclass layout must contain R.id.switch_panel.
                        if (findViewById<View>(R.id.switch_panel).alpha > 0) {
                            showLandingPanel()
                        }
                    })
                } else {
                    BaseMethod.getAlertDialog(this@BaseAC, "錯誤", response.message!!,
                            null, null, "確定", View.OnClickListener {
                        if (findViewById<View>(R.id.switch_panel).alpha > 0) {
                            showLandingPanel()
                        }
                    })
                }
            }

        })
    }

    /**
     * Registers a callback that, after a successful login, sends a Graph DELETE on
     * /me/permissions. On success it logs out and calls initFb to register the normal login
     * callback. It then shows progress and starts a fresh login with public_profile and email.
     * Nothing further happens on a Graph error or a null response.
     */
    fun deleteFacebookPermissionRequest(){
        LoginManager.getInstance().registerCallback(BaseMethod.callbackManager,
                object: FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        if(AvgStarSDK.isShowDebug)
                        Log.e("test", "===onSuccess")
                        val r = GraphRequest(AccessToken.getCurrentAccessToken(),
                                "/me/permissions", null,
                                HttpMethod.DELETE, object: GraphRequest.Callback{
                            override fun onCompleted(response: GraphResponse?) {
                                if (response !== null) {
                                    val error = response.error
                                    if (error != null) {
                                        if(AvgStarSDK.isShowDebug)
                                        Log.e("test", response.error!!.toString())
                                    } else {
                                        if(AvgStarSDK.isShowDebug)
                                        Log.e("test", "===========permission deleted")
                                        LoginManager.getInstance().logOut()
                                        initFb()
                                        uiHandler.post{
                                            showProgress()
                                        }
                                        LoginManager.getInstance()
                                                .logInWithReadPermissions(this@BaseAC,
                                                        Arrays.asList("public_profile", "email"))
                                    }
                                }
                            }
                        })

                        // Parameters must be attached before executeAsync sends the request.
                        val parameters = Bundle()
                        parameters.putString("fields", "id,name")

                        r.setParameters(parameters)
                        r.executeAsync()
                    }

                    override fun onCancel() {
                        if(AvgStarSDK.isShowDebug)
                        Log.e("test", "===onCancel")
                    }

                    override fun onError(error: FacebookException) {
                        if(AvgStarSDK.isShowDebug) {
                            Log.e("test", "===onError")
                            error.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Order matters: the permission-deleting callback is registered before the login starts, so
     * the login's result reaches it. That result arrives only because onActivityResultHandle
     * forwards results to BaseMethod.callbackManager.
     */
    fun facebookLogout(){
        deleteFacebookPermissionRequest()
        val loginManager = LoginManager.getInstance()
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    /**
     * Delegates to a public method so the same handling can also be called directly.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult_(requestCode, permissions, grantResults)
    }

    /**
     * Only the first grant result counts. An empty array, for example from an interrupted request,
     * is treated as a rejection. Request codes other than LandingAC.PERMISSION_READ_PHONE_STATE
     * fire nothing.
     */
    fun onRequestPermissionsResult_(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.size > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == LandingAC.PERMISSION_READ_PHONE_STATE)
                BaseMethod.fireNotification(AvgstarNotification.landing_permission, null)
        } else {
            if (requestCode == LandingAC.PERMISSION_READ_PHONE_STATE)
                BaseMethod.fireNotification(AvgstarNotification.landing_reject, null)
        }
    }

    /**
     * super runs only when onActivityResultHandle reports the result as not handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val handled = onActivityResultHandle(requestCode, resultCode, data)
        if(!handled!!)
            super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * A RESULT_CANCELED result hides progress whatever the request code is. The Google request
     * code goes to handleSignInResult, and any other code goes to the Facebook callback manager
     * when one exists. ret starts as true, so super is skipped unless in-app billing exists and
     * its call returns false.
     */
    fun onActivityResultHandle(requestCode: Int, resultCode: Int, data: Intent?): Boolean?{
        if(resultCode == Activity.RESULT_CANCELED){
            hideProgress()
        }
        var ret = true
        if(requestCode == LandingAC.RC_GOOGLE_SIGN_IN){
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

            if(result!=null)
                handleSignInResult(result)
        }else if(BaseMethod.callbackManager!=null)
            BaseMethod.callbackManager!!.onActivityResult(requestCode, resultCode, data)
        if (tw.prinevo.tools.BaseMethod.inAppBilling != null)
            // The billing check runs for every request code, including the Google one, and its
            // answer replaces ret.
            ret = tw.prinevo.tools.BaseMethod.inAppBilling!!.iabHelper!!.a(requestCode, resultCode, data)

        return ret
    }
    /**
     * Restores the subclass state before setting up the window. It clears translucent status and
     * sets a transparent status bar on API 21 and later. The stable fullscreen layout flags let
     * content draw under the status bar. It finally slides the content in from the left.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null)
            restoreInstanceState(savedInstanceState)

        // allows us to change any system bar color (bars are transparent by default)
        val window = window
        // clears the TRANSLUCENT_STATUS bit flag, set by default by the system on the window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // allows us to draw any color we want on the system bars
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // the status bar color can only be set on Lollipop+ (API >= 21)
        if (Build.VERSION.SDK_INT >= 21) {
            // forces drawn the color on status bar
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
        /**
         * use View.setSystemUiVisibility(int) with
         * View.SYSTEM_UI_FLAG_LAYOUT_STABLE and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
         * flags.
         */
        val decor = window.decorView
        decor.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        cv = findViewById(android.R.id.content)
        BaseMethod.slideInLeftView(cv)
    }

    /**
     * Called from onCreate when a bundle exists and again from onRestoreInstanceState. On
     * recreation it can therefore run twice with the same bundle, and implementations must
     * tolerate repeats.
     */
    abstract fun restoreInstanceState(savedInstanceState:Bundle)

    // back key slides the view out once and reports a cancelled result
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) =
            when(keyCode) {
                // super is not called for the back key, so the default back handling is not
                // started here. The key is reported as not handled.
                KeyEvent.KEYCODE_BACK -> {
                    if (!slidingOut){
                        slidingOut = true
                        BaseMethod.slideOutLeftView(cv, true)
                        // An empty intent with RESULT_CANCELED tells the caller the screen closed
                        // without a login.
                        setResult(RESULT_CANCELED, Intent())
                    }
                    false
                }
                else -> super.onKeyDown(keyCode, event)

            }

    /**
     * Subclass state is restored before super restores the view hierarchy.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        restoreInstanceState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The first resume only marks inited. Later resumes, such as a return from an activity opened
     * by slideView, slide the content back in from the right.
     */
    override fun onResume() {
        super.onResume()
        if (inited && isNeedSlideIn)
            BaseMethod.slideInRightView(cv)
        inited = true
    }

    /**
     * The framework saves view state first, and then the subclass adds its own keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * On success it asks the Graph API for /me with the token. A null object ends the attempt and
     * hides progress. Otherwise the token and the id and email fields go to the server login, and
     * the result goes to afterLoginFacebook. Cancel and error only log, and only when isShowDebug
     * is set.
     */
    fun initFb() {
        LoginManager.getInstance().registerCallback(BaseMethod.callbackManager, object: FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                if(AvgStarSDK.isShowDebug)
                    Log.e("test", "===onSuccess")
                val r = GraphRequest.newMeRequest(
                        loginResult.accessToken
                ) { `object`, response ->
                    // A failed profile request gives no object: the login stops and the dialog goes.
                    if (`object` == null) {
                        hideProgress()
                        return@newMeRequest
                    }
                    val fbToken = loginResult.accessToken.token
                    // optString returns an empty string for any field missing from the Graph
                    // response.
                    val fbId = `object`.optString("id")
                    val email = `object`.optString("email")
                    ApiRequest.login_facebook(fbToken, fbId, email, object: ApiCallBack<Any>(){
                        override fun run() {
                            val response = returnObject as Response
                            afterLoginFacebook(response, fbToken, fbId)
                        }
                    })
                }

                val parameters = Bundle()
                // The fields list asks only for id and name.
                parameters.putString("fields", "id,name")

                r.setParameters(parameters)
                r.executeAsync()
            }

            override fun onCancel() {
                if(AvgStarSDK.isShowDebug)
                    Log.e("test", "===onCancel")
            }

            override fun onError(error: FacebookException) {
                if(AvgStarSDK.isShowDebug)
                {
                    Log.e("test", "===onError")
                    error.printStackTrace()
                }
            }
        })
    }

    /**
     * Called by the error-dialog dismiss handlers. The default does nothing.
     */
    open fun showLandingPanel(){}

    /**
     * Does nothing if showProgress has never run. Otherwise it dismisses whichever dialog was
     * created last.
     */
    open fun hideProgress(){
        if(progress!=null)
            progress!!.dismiss()
    }

    /**
     * Each call builds a new dialog and replaces the stored reference.
     */
    open fun showProgress(){
        progress = LovelyProgressDialog(this)
                .setMessage("請稍候")
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
        progress!!.show()
    }

    /**
     * Runs after super has saved the view state.
     */
    abstract fun saveInstanceState(outState: Bundle)

    /**
     * Clears the content frame's background and opens the target activity for a result. It then
     * slides the current content out to the right; onResume later slides it back in.
     */
    fun slideView(className: String, requestCode: Int) {
        val cv = findViewById<View>(android.R.id.content)
        cv.background = null
        BaseMethod.openAC(this, className, requestCode)
        BaseMethod.slideOutRightView(this.cv)
    }

    /**
     * The same left slide-out as the back key, but it sets no result and does not set slidingOut.
     */
    fun goBack() {
        val cv = findViewById<View>(android.R.id.content)
        cv.background = null
        BaseMethod.slideOutLeftView(this.cv, true)
    }
}
