/*
 * Drives the sign-in screen. One layout holds four stacked panels (landing, login, register and
 * switch), and the activity shows one at a time by setting alpha and clickability rather than
 * visibility; each show method also re-attaches that panel's click listeners. On the landing
 * panel, a tap on Google, Facebook or account starts that sign-in directly. If the Profile
 * singleton already holds credentials for that path, the tap instead opens the switch panel, and
 * the app logs in automatically after a delay unless the user taps switch. The requestCode and
 * switchButtonClicked fields carry that choice between the delayed task, the switch panel label
 * and the switch button. On creation the activity also fetches the advertising id in the
 * background, may request the phone-state permission and loads the product list into the Profile.
 */
package tw.prinevo.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.util.Arrays
import tw.prinevo.AvgStarSDK
import tw.prinevo.R
import tw.prinevo.data.Profile
import tw.prinevo.tools.AdvertisingIdClient
import tw.prinevo.tools.ApiCallBack
import tw.prinevo.tools.ApiRequest
import tw.prinevo.tools.BaseMethod
import tw.prinevo.tools.Response

class LandingAC : BaseAC() {

    /**
     * Login path picked by delayToLogin: RC_SIGN_IN, RC_GOOGLE_SIGN_IN or RC_FACEBOOK_SIGN_IN. The
     * delayed login, the switch panel label and the switch button all read it. The requestCode
     * parameter of onActivityResult shadows this field.
     */
    var requestCode: Int = 0
    /**
     * Set by the switch button so that the login still pending in delayToLogin returns without
     * logging in; that runnable then clears it back to false.
     */
    var switchButtonClicked = false

    /**
     * Back is intercepted only while the landing panel is hidden.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val landingP = findViewById(R.id.landing_panel) as LinearLayout

            // Alpha 0 on the landing panel means another panel is showing. Back returns to the
            // landing panel and returns without calling super, so the default back handling does
            // not run and the activity stays open.
            if (landingP.alpha == 0f) {
                showLandingPanel()
                return false
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun restoreInstanceState(bundle: Bundle) {

    }

    override fun saveInstanceState(bundle: Bundle) {

    }

    fun initImgChange() {

    }

    /**
     * Extra handling applies only to cancelled results; everything else is left to the base class.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A sign-in that was cancelled while the switch panel was visible (alpha above 0), for
        // example the Google sign-in screen closed by the user, sends the screen back to the
        // landing panel.
        if (resultCode == Activity.RESULT_CANCELED) {
            val sw = findViewById(R.id.switch_panel) as LinearLayout
            if (sw.alpha > 0)
                showLandingPanel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.landing)

        // The advertising id is looked up off the main thread and stored in
        // BaseMethod.advertisingId; onPostExecute does nothing with the result.
        object : AsyncTask<Void, Void, String>() {
            override fun doInBackground(vararg params: Void): String? {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@LandingAC)
                    BaseMethod.advertisingId = adInfo.id

                    // fall back to an empty string when no advertising id is available
                    if (BaseMethod.advertisingId == null) {
                        BaseMethod.advertisingId = ""
                    }
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Returns whatever BaseMethod.advertisingId holds. If either catch ran, the
                // assignment above never happened, so the field keeps the value it had before.
                return BaseMethod.advertisingId
            }

            override fun onPostExecute(advertId: String?) {
            }
        }.execute()

        // Order matters here: initView shows the landing panel and wires its listeners, initFb
        // comes from the base class, and consume starts the product list request.
        checkRequiredPermission()

        initView()
        initFb()

        consume()

        setNeedSlideIn(false)
    }

    /**
     * Sets the version text and the two tab images. Tapping a tab switches both the tab artwork
     * and the visible panel.
     */
    fun initView() {
        val version = findViewById(R.id.version) as TextView
        version.text = AvgStarSDK.sdkVersion

        (findViewById(R.id.register_img) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showRegisterTab()
                showRegisterPanel()
            }
        })

        (findViewById(R.id.login_img) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoginTab()
                showLoginPanel()
            }
        })

        // The screen always opens on the landing panel with the login tab marked active.
        showLandingPanel()
    }

    /**
     * Hides the login, register and switch panels around showing the landing panel. This also
     * resets the tab artwork to login, so returning from the register panel clears its active tab.
     */
    public override fun showLandingPanel() {
        hideLogin_panel()
        hideRegister_panel()
        showLanding_panel()
        hideSwitch_panel()

        showLoginTab()
    }

    /**
     * Re-run on every showLanding_panel call. Each setOnClickListener replaces the listener set
     * the previous time, so handlers do not stack.
     */
    fun landing_panel() {
        initImgChange()

        (findViewById(R.id.forgetPassword) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(true)

                slideView(ForgetPasswordAC::class.java.getCanonicalName(), RC_FORGET_PASSWORD)
            }
        })

        (findViewById(R.id.changePassword) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(true)

                slideView(ChangePasswordAC::class.java.getCanonicalName(), RC_CHANGE_PASSWORD)
            }
        })

        (findViewById(R.id.google) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(false)

                // Saved Google credentials need a non-null id and a non-empty token. Only then
                // does the tap go through the delayed auto-login instead of a fresh sign-in.
                if (Profile.getInstance().googleId != null && Profile.getInstance().googleToken != null && Profile.getInstance().googleToken!!.length > 0) {
                    delayToLogin(RC_GOOGLE_SIGN_IN)
                    return
                }
                googleSignIn()
            }
        })

        (findViewById(R.id.facebook) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(false)

                // Same rule for Facebook: a stored id plus a non-empty token lead to delayToLogin,
                // and anything else starts a new Facebook login.
                if (Profile.getInstance().fbId != null && Profile.getInstance().fbToken != null && Profile.getInstance().fbToken!!.length > 0) {
                    delayToLogin(RC_FACEBOOK_SIGN_IN)
                    return
                }
                facebookLogin()
            }
        })

        (findViewById(R.id.account) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(false)

                // A stored email and a non-empty password lead to the account auto-login.
                // Otherwise the login form opens, with the email prefilled if one is stored.
                if (Profile.getInstance().email != null && Profile.getInstance().password != null && Profile.getInstance().password!!.length > 0) {
                    delayToLogin(RC_SIGN_IN)
                    return
                }
                showLoginPanel()
            }
        })
    }

    /**
     * Shows the switch panel for the chosen path and logs in after 1500 ms. For example, a tap on
     * Google with a saved token sets requestCode to 9005, shows the Google label, and 1.5 s later
     * calls googleSignIn, unless the switch button was tapped first.
     */
    fun delayToLogin(requestCode: Int) {
        this.requestCode = requestCode

        showSwitchPanel()

        uiHandler.postDelayed(object : Runnable {
            override fun run() {
                // A switch tap during the delay cancels this login. The flag is cleared here, so
                // the next delayToLogin starts clean.
                if (switchButtonClicked) {
                    switchButtonClicked = false
                    return
                }

                val button = findViewById(R.id.switchButton) as ImageView
                // From here on the switch button no longer responds, so the user cannot switch
                // once the automatic login has begun.
                button.isClickable = false

                if (requestCode == RC_SIGN_IN) {
                    val email = Profile.getInstance().email!!
                    val password = Profile.getInstance().password!!

                    // The !! reads assume the account listener's check still holds. An empty
                    // password stops here with no request sent.
                    if (password.length == 0)
                        return

                    // Uses the stored credentials directly; afterLoginAccount from the base class
                    // handles the response.
                    ApiRequest.login_account(email, password, object : ApiCallBack<Any>() {
                        public override fun run() {
                            val response = returnObject as Response
                            afterLoginAccount(response, email, password)
                        }
                    })
                } else if (requestCode == RC_FACEBOOK_SIGN_IN) {
                    facebookLogin()
                } else if (requestCode == RC_GOOGLE_SIGN_IN) {
                    googleSignIn()
                }
            }
        }, 1500)
    }

    /**
     * Asks Facebook for the public_profile and email read permissions. The progress indicator is
     * shown first because the result arrives later, outside this method.
     */
    fun facebookLogin() {
        showProgress()
        val loginM = LoginManager.getInstance()
        loginM.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    /**
     * Starts the Google sign-in activity with RC_GOOGLE_SIGN_IN. Its result comes back through
     * onActivityResult.
     */
    fun googleSignIn() {
        showProgress()
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(BaseMethod.mGoogleApiClient)
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN)
    }

    /**
     * Alpha 0 only makes the panel invisible, and its views still receive touches. Each landing
     * control is therefore also made unclickable so taps cannot reach the hidden panel.
     */
    fun hideLanding_panel() {
        val landingP = findViewById(R.id.landing_panel) as LinearLayout
        landingP.alpha = 0f

        val forget = findViewById(R.id.forgetPassword) as RelativeLayout
        forget.isClickable = false

        val change = findViewById(R.id.changePassword) as RelativeLayout
        change.isClickable = false

        val google = findViewById(R.id.google) as ImageView
        google.isClickable = false

        val facebook = findViewById(R.id.facebook) as ImageView
        facebook.isClickable = false

        val account = findViewById(R.id.account) as ImageView
        account.isClickable = false
    }

    /**
     * The back and send controls belong to the other panels and are hidden here. The landing
     * controls become clickable again before their listeners are re-attached.
     */
    fun showLanding_panel() {
        (findViewById(R.id.back) as RelativeLayout).alpha = 0f
        (findViewById(R.id.back) as RelativeLayout).isClickable = false

        (findViewById(R.id.send) as ImageView).alpha = 0f
        (findViewById(R.id.send) as ImageView).isClickable = false

        (findViewById(R.id.landing_panel) as LinearLayout).alpha = 1f
        BaseMethod.fadeIn(findViewById(R.id.landing_panel))

        (findViewById(R.id.forgetPassword) as RelativeLayout).isClickable = true
        (findViewById(R.id.changePassword) as RelativeLayout).isClickable = true

        (findViewById(R.id.google) as ImageView).isClickable = true
        (findViewById(R.id.facebook) as ImageView).isClickable = true
        (findViewById(R.id.account) as ImageView).isClickable = true

        landing_panel()
    }

    /**
     * The active tab gets the active artwork and is made unclickable, because it is already
     * selected. The other tab stays tappable.
     */
    fun showLoginTab() {
        (findViewById(R.id.login_img) as ImageView).setImageResource(R.drawable.nav_login_active)
        (findViewById(R.id.register_img) as ImageView).setImageResource(R.drawable.nav_signup_normal)

        (findViewById(R.id.register_img) as ImageView).isClickable = true
        (findViewById(R.id.login_img) as ImageView).isClickable = false
    }

    /**
     * Same hide-then-show pattern as showLandingPanel, with the login panel as the only visible
     * one.
     */
    fun showLoginPanel() {
        hideLanding_panel()
        hideRegister_panel()
        hideSwitch_panel()
        showLogin_panel()
    }

    /**
     * Along with alpha 0 and disabled inputs, the panel is shrunk to 1x1 layout params so it takes
     * no space while hidden. showLogin_panel restores MATCH_PARENT.
     */
    fun hideLogin_panel() {
        val loginP = findViewById(R.id.login_panel) as LinearLayout
        loginP.alpha = 0f
        var param = RelativeLayout.LayoutParams(1, 1)
        loginP.layoutParams = param

        val back = findViewById(R.id.back) as RelativeLayout
        back.isClickable = false

        val change = findViewById(R.id.changePassword_l) as RelativeLayout
        change.isClickable = false

        val forget = findViewById(R.id.forgetPassword_l) as RelativeLayout
        forget.isClickable = false

        val email_l = findViewById(R.id.email_l) as EditText
        email_l.isEnabled = false

        val password_l = findViewById(R.id.password_l) as EditText
        password_l.isEnabled = false

        val send_l = findViewById(R.id.send_l) as ImageView
        send_l.isClickable = false
    }

    /**
     * The back control is shown while send stays hidden, because the login panel has its own
     * send_l button.
     */
    fun showLogin_panel() {
        (findViewById(R.id.back) as RelativeLayout).alpha = 1f
        (findViewById(R.id.back) as RelativeLayout).isClickable = true
        (findViewById(R.id.send) as ImageView).alpha = 0f
        (findViewById(R.id.send) as ImageView).isClickable = false
        (findViewById(R.id.register_img) as ImageView).isClickable = true

        (findViewById(R.id.login_panel) as LinearLayout).alpha = 1f
        BaseMethod.fadeIn(findViewById(R.id.login_panel))

        var param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        (findViewById(R.id.login_panel) as LinearLayout).layoutParams = param

        (findViewById(R.id.back) as RelativeLayout).isClickable = true
        (findViewById(R.id.changePassword_l) as RelativeLayout).isClickable = true
        (findViewById(R.id.forgetPassword_l) as RelativeLayout).isClickable = true

        (findViewById(R.id.email_l) as EditText).isEnabled = true
        (findViewById(R.id.password_l) as EditText).isEnabled = true

        // The email field is prefilled only with a non-empty stored email.
        if (Profile.getInstance().email != null && Profile.getInstance().email!!.length > 0)
            (findViewById(R.id.email_l) as EditText).setText(Profile.getInstance().email)

        (findViewById(R.id.send_l) as ImageView).isClickable = true

        login_panel()
    }

    /**
     * Back returns to the landing panel. The two password links slide to their own activities
     * using the RC_ request codes.
     */
    fun login_panel() {
        (findViewById(R.id.back) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLandingPanel()
            }
        })

        (findViewById(R.id.changePassword_l) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(true)

                slideView(ChangePasswordAC::class.java.getCanonicalName(), RC_CHANGE_PASSWORD)
            }
        })

        (findViewById(R.id.forgetPassword_l) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setNeedSlideIn(true)

                slideView(ForgetPasswordAC::class.java.getCanonicalName(), RC_FORGET_PASSWORD)
            }
        })

        (findViewById(R.id.send_l) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checks run in order, and the first failure shows an error dialog and stops: both
                // fields filled, a valid email format, then a password of at least 6 characters.
                if ((findViewById(R.id.email_l) as EditText).text.length <= 0 || (findViewById(R.id.password_l) as EditText).text.length <= 0) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "請輸入電子郵件及密碼")
                    return
                }

                if (BaseMethod.isValidEmail((findViewById(R.id.email_l) as EditText).text.toString()) == false) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "電子郵件格式錯誤")
                    return
                }

                if ((findViewById(R.id.password_l) as EditText).text.toString().length < 6) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "密碼長度至少6個字元")
                    return
                }
                (findViewById(R.id.email_l) as EditText).setText((findViewById(R.id.email_l) as EditText).text.toString().toLowerCase())

                showProgress()
                ApiRequest.login_account((findViewById(R.id.email_l) as EditText).text.toString(), (findViewById(R.id.password_l) as EditText).text.toString(), object : ApiCallBack<Any>() {
                    public override fun run() {
                        val response = returnObject as Response
                        // The callback reads both fields again when it runs rather than using
                        // values captured at click time.
                        afterLoginAccount(response, (findViewById(R.id.email_l) as EditText).text.toString(), (findViewById(R.id.password_l) as EditText).text.toString())
                    }
                })
            }
        })
    }

    /**
     * Mirror of showLoginTab, with the register tab active and the login tab tappable.
     */
    fun showRegisterTab() {
        (findViewById(R.id.register_img) as ImageView).setImageResource(R.drawable.nav_signup_active)
        (findViewById(R.id.login_img) as ImageView).setImageResource(R.drawable.nav_login_normal)

        (findViewById(R.id.register_img) as ImageView).isClickable = false
        (findViewById(R.id.login_img) as ImageView).isClickable = true
    }

    /**
     * Leaves only the register panel visible and ends by wiring its listeners.
     */
    fun showRegisterPanel() {
        hideLanding_panel()
        hideLogin_panel()
        hideSwitch_panel()
        showRegister_panel()
    }

    /**
     * The shared back and send controls are disabled together with the register fields, and alpha
     * 0 hides the panel.
     */
    fun hideRegister_panel() {
        val registerP = findViewById(R.id.register_panel) as LinearLayout
        registerP.alpha = 0f

        val back = findViewById(R.id.back) as RelativeLayout
        back.isClickable = false

        val serviceTerm = findViewById(R.id.serviceTerm) as RelativeLayout
        serviceTerm.isClickable = false

        val privacy = findViewById(R.id.privacy) as RelativeLayout
        privacy.isClickable = false

        val send = findViewById(R.id.send) as ImageView
        send.isClickable = false

        val email = findViewById(R.id.email) as EditText
        email.isEnabled = false

        val password = findViewById(R.id.password) as EditText
        password.isEnabled = false

        val passwordAgain = findViewById(R.id.passwordAgain) as EditText
        passwordAgain.isEnabled = false
    }

    /**
     * Unlike the login panel, the register panel uses the shared send button, so send is shown and
     * made clickable here.
     */
    fun showRegister_panel() {
        (findViewById(R.id.back) as RelativeLayout).alpha = 1f
        (findViewById(R.id.back) as RelativeLayout).isClickable = true

        (findViewById(R.id.send) as ImageView).alpha = 1f
        (findViewById(R.id.send) as ImageView).isClickable = true

        (findViewById(R.id.register_panel) as LinearLayout).alpha = 1f
        BaseMethod.fadeIn(findViewById(R.id.register_panel))

        (findViewById(R.id.back) as RelativeLayout).isClickable = true

        (findViewById(R.id.serviceTerm) as RelativeLayout).isClickable = true
        (findViewById(R.id.privacy) as RelativeLayout).isClickable = true

        (findViewById(R.id.send) as ImageView).isClickable = true

        (findViewById(R.id.email) as EditText).isEnabled = true
        (findViewById(R.id.password) as EditText).isEnabled = true
        (findViewById(R.id.passwordAgain) as EditText).isEnabled = true

        register_panel()
    }

    /**
     * Hides the other three panels. showSwitch_panel then reads the requestCode that delayToLogin
     * has just set.
     */
    fun showSwitchPanel() {
        hideLanding_panel()
        hideLogin_panel()
        hideRegister_panel()
        showSwitch_panel()
    }

    /**
     * Hiding the switch panel also disables its button, so a hidden switch cannot cancel a login.
     */
    fun hideSwitch_panel() {
        val switchP = findViewById(R.id.switch_panel) as LinearLayout
        switchP.alpha = 0f

        val switchButton = findViewById(R.id.switchButton) as ImageView
        switchButton.isClickable = false
    }

    /**
     * Both tabs are locked while the switch panel is up, so the user can only wait for the
     * automatic login or tap switch.
     */
    fun showSwitch_panel() {
        (findViewById(R.id.back) as RelativeLayout).alpha = 0f
        (findViewById(R.id.back) as RelativeLayout).isClickable = false

        (findViewById(R.id.send) as ImageView).alpha = 0f
        (findViewById(R.id.send) as ImageView).isClickable = false

        (findViewById(R.id.login_img) as ImageView).isClickable = false
        (findViewById(R.id.register_img) as ImageView).isClickable = false

        (findViewById(R.id.switch_panel) as LinearLayout).alpha = 1f
        BaseMethod.fadeIn(findViewById(R.id.switch_panel))

        // The label names the login path. For the account path it is followed by the stored email.
        // No label is set for any other requestCode.
        if (requestCode == RC_SIGN_IN) {
            (findViewById(R.id.login_account_info) as TextView).text = "Acme 帳號" + Profile.getInstance().email
        } else if (requestCode == RC_GOOGLE_SIGN_IN) {
            (findViewById(R.id.login_account_info) as TextView).text = "Google 帳號"
        } else if (requestCode == RC_FACEBOOK_SIGN_IN) {
            (findViewById(R.id.login_account_info) as TextView).text = "Facebook 帳號"
        }

        (findViewById(R.id.switchButton) as ImageView).isClickable = true

        switch_panel()
    }

    /**
     * The switch button clears the stored secret for the current path and saves the Profile. The
     * next tap on that path then finds no credentials and asks again.
     */
    fun switch_panel() {
        (findViewById(R.id.switchButton) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tells the delayed runnable from delayToLogin to skip its login.
                switchButtonClicked = true

                // Google signs out before signing in again, so the sign-in screen can offer a
                // different account.
                if (requestCode == RC_GOOGLE_SIGN_IN) {
                    Profile.getInstance().googleToken = ""
                    Profile.getInstance().syncProfile()
                    googleSignOut()
                    googleSignIn()
                } else if (requestCode == RC_FACEBOOK_SIGN_IN) {
                    Profile.getInstance().fbToken = ""
                    Profile.getInstance().syncProfile()
                    // Facebook only logs out here; no new Facebook login is started from this
                    // branch.
                    facebookLogout()
                } else {
                    // The account path has only its password cleared. The stored email is still
                    // used to prefill the login form that opens next.
                    Profile.getInstance().password = ""
                    Profile.getInstance().syncProfile()
                    showLoginPanel()
                }
            }
        })
    }

    /**
     * Wires back, the two document links that open WebViewAC, and the register send button.
     */
    fun register_panel() {
        (findViewById(R.id.back) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLandingPanel()
            }
        })

        (findViewById(R.id.serviceTerm) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(WebViewAC.newIntent(this@LandingAC, "https://www.site.example/policy.php"))
            }
        })

        (findViewById(R.id.privacy) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(WebViewAC.newIntent(this@LandingAC, "https://www.site.example/privacy.php"))
            }
        })

        (findViewById(R.id.send) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Checks run in order, and the first failure stops with an error dialog: all three
                // fields filled, a valid email, a password of at least 6 characters, then a
                // matching confirmation.
                if ((findViewById(R.id.email) as EditText).text.length == 0 || (findViewById(R.id.password) as EditText).text.length == 0 || (findViewById(R.id.passwordAgain) as EditText).text.length == 0) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "請輸入電子郵件、註冊密碼及確認密碼")
                    return
                }

                if (BaseMethod.isValidEmail((findViewById(R.id.email) as EditText).text.toString()) == false) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "電子郵件格式錯誤")
                    return
                }

                if ((findViewById(R.id.password) as EditText).text.toString().length < 6) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "密碼長度至少6個字元")
                    return
                }

                if ((findViewById(R.id.password) as EditText).text.toString().equals((findViewById(R.id.passwordAgain) as EditText).text.toString()) == false) {
                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "請再次確認密碼")
                    return
                }
                (findViewById(R.id.email) as EditText).setText((findViewById(R.id.email) as EditText).text.toString().toLowerCase())

                showProgress()
                // Registers with the lowercased email. The callback moves its UI work onto
                // uiHandler before touching views.
                ApiRequest.regbind_register((findViewById(R.id.email) as EditText).text.toString(), (findViewById(R.id.password) as EditText).text.toString(), object : ApiCallBack<Any>() {
                    public override fun run() {
                        val response = returnObject as Response

                        uiHandler.post(object : Runnable {
                            override fun run() {
                                hideProgress()

                                // Three outcomes: success shows a confirmation dialog; isError is
                                // treated as a network failure; any other response shows the
                                // server's message.
                                if (response.isSuccess) {
                                    BaseMethod.getAlertDialog(this@LandingAC, "", "已完成註冊", null, null, "確定", object : View.OnClickListener {
                                        // Only on confirmation is the account saved. A non-empty
                                        // uid is stored (otherwise the previous uid stays), along
                                        // with the typed email and password. The activity then
                                        // finishes with RESULT_OK and a uid extra.
                                        public override fun onClick(v: View) {
                                            val intent = Intent()
                                            intent.putExtra("uid", response.uid)

                                            if (response.uid != null && response.uid!!.length > 0)
                                                Profile.getInstance().uid = response.uid
                                            Profile.getInstance().email = (findViewById(R.id.email) as EditText).text.toString()
                                            Profile.getInstance().password = (findViewById(R.id.password) as EditText).text.toString()
                                            Profile.getInstance().syncProfile()

                                            setResult(Activity.RESULT_OK, intent)
                                            finish()
                                        }
                                    })
                                } else if (response.isError) {
                                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", "網路異常，請稍後再試")
                                } else {
                                    BaseMethod.getAlertDialog(this@LandingAC, "錯誤", response.message!!)
                                }
                            }
                        })
                    }
                })
            }
        })
    }

    /**
     * Asks for the product list and records each product_id in the Profile. Then, if
     * BaseMethod.inAppBilling is set, calls its iabHelper's a method with its
     * mGotInventoryListener.
     */
    fun consume() {
        ApiRequest.productList(null, object : ApiCallBack<Any>() {
            public override fun run() {
                val response = returnObject as Response

                uiHandler.post(object : Runnable {
                    public override fun run() {
                        val skus = response.data
                        if (skus != null) {
                            for (i in skus.indices) {
                                // Each data entry is cast to a map and its product_id to a String.
                                // An entry of another shape would throw a ClassCastException here,
                                // on the UI thread.
                                val map = skus[i] as Map<String, Any>
                                val sku = map["product_id"] as String
                                Profile.getInstance().addSku(sku)
                            }
                        }

                        BaseMethod.inAppBilling?.let { it.iabHelper!!.a(it.mGotInventoryListener) }
                    }
                })
            }
        })
    }

    /**
     * READ_PHONE_STATE is requested only when it is not granted and the system reports no
     * rationale to show. When a rationale is due, nothing is requested.
     */
    fun checkRequiredPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), PERMISSION_READ_PHONE_STATE)
        }
    }

    /**
     * The RC_ values are request codes that both name the login path stored in requestCode and tag
     * activity launches. 10001 tags the permission request.
     */
    companion object {

        val RC_SIGN_IN = 9001
        val RC_REGISTER = 9002
        val RC_FORGET_PASSWORD = 9003
        val RC_CHANGE_PASSWORD = 9004
        val RC_GOOGLE_SIGN_IN = 9005
        val RC_FACEBOOK_SIGN_IN = 9006

        val PERMISSION_READ_PHONE_STATE = 10001
    }
}
