/*
 * Screen for changing the account password. It checks four fields locally, then calls
 * ApiRequest.changePassword and reports the outcome in a dialog. showProgress runs before the
 * call, and hideProgress runs inside the block that the callback posts through uiHandler. On
 * success the stored Profile password is cleared and synced, and the activity finishes with
 * RESULT_OK for its caller.
 */
package tw.prinevo.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import tw.prinevo.R
import tw.prinevo.data.Profile
import tw.prinevo.tools.ApiCallBack
import tw.prinevo.tools.ApiRequest
import tw.prinevo.tools.BaseMethod
import tw.prinevo.tools.Response

class ChangePasswordAC : BaseAC() {

    /**
     * The checks run in order and stop at the first failure: an empty field, a bad email format, a
     * new password under 6 characters, then a confirmation mismatch. For example, "abc12" fails
     * the length check even when the confirmation matches. The old password is only checked for
     * being non-empty.
     */
    fun initView() {

        (findViewById(R.id.back) as RelativeLayout).setOnClickListener { v -> goBack() }

        (findViewById(R.id.send) as ImageView).setOnClickListener { v ->
            if ((findViewById(R.id.email) as EditText).length() == 0 || (findViewById(R.id.opassword) as EditText).length() == 0 || (findViewById(R.id.npassword) as EditText).length() == 0 || (findViewById(R.id.npasswordAgain) as EditText).length() == 0) {
                BaseMethod.getAlertDialog(this@ChangePasswordAC, "錯誤", "請輸入電子郵件、舊密碼、新密碼及確認新密碼")
            } else if (!BaseMethod.isValidEmail((findViewById(R.id.email) as EditText).text.toString())) {
                BaseMethod.getAlertDialog(this@ChangePasswordAC, "錯誤", "電子郵件格式錯誤")
            } else if ((findViewById(R.id.npassword) as EditText).text.toString().length < 6) {
                BaseMethod.getAlertDialog(this@ChangePasswordAC, "錯誤", "密碼長度至少6個字元")
            } else if ((findViewById(R.id.npassword) as EditText).text.toString() != (findViewById(R.id.npasswordAgain) as EditText).text.toString()) {
                BaseMethod.getAlertDialog(this@ChangePasswordAC, "錯誤", "請再次確認新密碼")
            } else {
                (findViewById(R.id.email) as EditText).setText((findViewById(R.id.email) as EditText).text.toString().toLowerCase())
                showProgress()
                ApiRequest.changePassword((findViewById(R.id.email) as EditText).text.toString(), (findViewById(R.id.opassword) as EditText).text.toString(), (findViewById(R.id.npassword) as EditText).text.toString(), object : ApiCallBack<Any>() {
                    override fun run() {
                        // The cast assumes the callback stored a Response in returnObject; any
                        // other type throws ClassCastException.
                        val response = returnObject as Response
                        uiHandler.post {
                            hideProgress()
                            // There are three outcomes: success, isError (shown as a generic
                            // network failure), or otherwise the server's own message, which this
                            // branch expects to be non-null.
                            if (response.isSuccess) {
                                BaseMethod.getAlertDialog(this@ChangePasswordAC, "", "已完成密碼變更", null, null, "確定", View.OnClickListener {
                                    // This runs only from the dialog button's listener, so the
                                    // profile change and the activity result wait until the user
                                    // confirms.
                                    Profile.instance.password = ""
                                    Profile.instance.syncProfile()
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                })
                            } else if (response.isError) {
                                BaseMethod.getAlertDialog(this@ChangePasswordAC, "錯誤", "網路異常，請稍後再試")
                            } else {
                                BaseMethod.getAlertDialog(this@ChangePasswordAC, "錯誤", response.message!!)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The layout must be set before initView looks up its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.change_password)
        initView()
    }

    /**
     * Empty, so no field on this screen is restored through this hook.
     */
    public override fun restoreInstanceState(bundle: Bundle) {

    }

    /**
     * Empty, so nothing typed on this screen is saved through this hook.
     */
    public override fun saveInstanceState(bundle: Bundle) {

    }
}
