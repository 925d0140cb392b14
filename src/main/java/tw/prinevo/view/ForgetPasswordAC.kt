/*
 * Implements a screen that requests a password reset for an email address. The send button checks
 * the email field, lowercases its text in place, shows progress and calls
 * ApiRequest.resetPassword. The callback posts back through uiHandler, hides progress and picks a
 * dialog from the Response flags. On success, confirming the dialog sets RESULT_OK and finishes,
 * so the opening activity can tell that a reset was sent. The email EditText is the only state
 * shared between these steps, and it is read again for the success message.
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
import tw.prinevo.tools.ApiCallBack
import tw.prinevo.tools.ApiRequest
import tw.prinevo.tools.BaseMethod
import tw.prinevo.tools.Response

class ForgetPasswordAC : BaseAC() {
    // initialize view
    fun initView() {
        // initialize back
        this.findViewById<RelativeLayout>(R.id.back).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                this@ForgetPasswordAC.goBack()
            }
        })

        // set send on click listener
        this.findViewById<ImageView>(R.id.send).setOnClickListener(object:View.OnClickListener{
            // Checks run in order: empty field first, then format; only input passing both is
            // lowercased and sent, so a failed check shows an alert and makes no request.
            override fun onClick(v: View?) {
                // check email text is empty or not
                if (this@ForgetPasswordAC.findViewById<EditText>(R.id.email).length() == 0) {
                    BaseMethod.getAlertDialog(this@ForgetPasswordAC, "錯誤", "請輸入電子郵件")
                } else {
                    // check email format is correct or not
                    if (!BaseMethod.isValidEmail(this@ForgetPasswordAC.findViewById<EditText>(R.id.email).text.toString())) {
                        // alert dialog
                        BaseMethod.getAlertDialog(this@ForgetPasswordAC, "錯誤", "電子郵件格式錯誤")
                    } else {
                        // set email edittext text to lower case
                        this@ForgetPasswordAC.findViewById<EditText>(R.id.email).setText(this@ForgetPasswordAC.findViewById<EditText>(R.id.email).text.toString().toLowerCase())

                        // show progress dialog
                        this@ForgetPasswordAC.showProgress()

                        // api reset password
                        ApiRequest.resetPassword(this@ForgetPasswordAC.findViewById<EditText>(R.id.email).text.toString(), object: ApiCallBack<Any>() {
                            // Expects returnObject to hold a Response; any other type throws at
                            // the cast before anything is posted.
                            override fun run(){
                                // setup response
                                val response: Response = this.returnObject as Response

                                // Progress hiding and dialogs run inside this posted Runnable on
                                // uiHandler. Three outcomes: isSuccess shows the address read from
                                // the field, which by now holds the lowercased text; isError shows
                                // a fixed network-failure alert; otherwise the Response's own
                                // message is shown.
                                this@ForgetPasswordAC.uiHandler.post(Runnable {
                                    // dismiss progress dialog
                                    this@ForgetPasswordAC.hideProgress()

                                    // check response is success or not
                                    if (response.isSuccess) {
                                        // alert dialog
                                        BaseMethod.getAlertDialog(this@ForgetPasswordAC, "", "已寄出新密碼至${this@ForgetPasswordAC.findViewById<EditText>(R.id.email).text.toString()}", null, null, "確定", object: View.OnClickListener{
                                            // Runs only when the success dialog is confirmed; an
                                            // empty Intent carries no extras, so RESULT_OK itself
                                            // is the signal.
                                            override fun onClick(view: View) {
                                                // set result ok
                                                this@ForgetPasswordAC.setResult(Activity.RESULT_OK, Intent())

                                                // finish
                                                this@ForgetPasswordAC.finish()
                                            }
                                        })
                                    } else {
                                        // check error or not
                                        if (response.isError) {
                                            // alert dialog
                                            BaseMethod.getAlertDialog(this@ForgetPasswordAC, "錯誤", "網路異常，請稍後再試")
                                        } else {
                                            // get message
                                            val message: String = response.message!!

                                            // show message
                                            BaseMethod.getAlertDialog(this@ForgetPasswordAC, "錯誤", message)
                                        }
                                    }
                                })
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * setContentView must come before initView, because initView finds the back, send and email
     * views in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set content view
        setContentView(R.layout.forget_password)

        // initialize view
        this.initView()
    }

    /**
     * Left empty: this screen puts no state of its own into the bundle and reads none back.
     */
    override fun restoreInstanceState(bundle: Bundle) {
    }

    override fun saveInstanceState(bundle: Bundle) {
    }
}
