/*
 * Shows the web page passed in the "Url" intent extra inside a WebView and lets that page trigger
 * account actions. When the starting URL is an https page on the release host, the activity itself
 * is added to the page as the jxz_box JavaScript object, whose methods read the stored uid, open
 * the AvgStarSDK landing screen or start the recharge activity. The landing result returns through
 * onActivityResult, which saves the uid, notifies the page through energySystem.updateUserInfo and
 * starts background server requests. Lifecycle callbacks pause, resume and tear down the WebView.
 */
package com.solnenix.selectionstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.OLog;
import com.solnenix.selectionstation.utils.SPUtils;

import tw.prinevo.AvgStarSDK;

public class WebViewActivity extends Activity {
    private WebView mWebview;
    private WebSettings mWebSettings;
    private String pageUrl;
    private TextView beginLoading, endLoading, loading, mtitle;
    private SPUtils spUtils;
    /**
     * Shared by every background request in this activity; both handlers are empty, so balance,
     * login tips and activity status responses and failure codes are dropped.
     */
    public MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onResponse(String result) {
        }

        @Override
        public void onFailure(int code) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        MyApplication.addActivity(this);
        pageUrl = getIntent().getStringExtra("Url");
        findView();
        spUtils = new SPUtils(this, OrgSP.USER_ACCOUNT_INFO);
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//设置可以支持运行js脚本
        mWebSettings.setDomStorageEnabled(true);//开启DOM
        mWebSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(true); //是否用户手动播放媒体
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        mWebSettings.setAllowFileAccess(false);//设置WebView是否允许访问文件系统
        //加载需要显示的网页(需要)
        mWebview.loadUrl(pageUrl);
        //添加javascript接口，jxz_box是接口名称，前面是接口的类对象；只给本站的https页面
        if (isOwnPage(pageUrl)) {
            // Passing this exposes exactly the three methods marked @JavascriptInterface:
            // isGameLogin, gameLogin and gameRecharge.
            mWebview.addJavascriptInterface(this, "jxz_box");
        }
        //本站的链接在该webview里进行，其他链接交给系统浏览器
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: an https URL on the release host loads here, while the same host over
                // http, or any other host, opens through ACTION_VIEW.
                if (isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true in both branches stops the WebView from loading the URL itself,
                // since the own-page branch has already called loadUrl.
                return true;
            }
        });
    }

    private static boolean isOwnPage(String url) {
        Uri uri = Uri.parse(url);
        // Scheme and host must both match exactly; the path and query are not checked.
        return "https".equals(uri.getScheme()) && OrgConfigPath.release.equals(uri.getHost());
    }

    private void findView() {
        mWebview = findViewById(R.id.webView1);
        beginLoading = findViewById(R.id.text_beginLoading);
        endLoading = findViewById(R.id.text_endLoading);
        loading = findViewById(R.id.text_Loading);
        mtitle = findViewById(R.id.title);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and the activity closes only when no earlier page
        // remains.
        if (mWebview.canGoBack()) {
            mWebview.goBack(); // goBack()表示返回WebView的上一页面
            return;
        }
        super.onBackPressed();
        // The balance is requested on a plain thread with the uuid held by MyApplication;
        // myCallBack ignores the response.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrderNetWork.getInstance(WebViewActivity.this).getBalance(myCallBack, MyApplication.getUuid() + "");
            }
        }).start();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The page is blanked and its history cleared, then the view is detached from its
            // parent, because destroy is meant to be called only after the WebView has been
            // removed from the view hierarchy.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every result before the switch below, including results for other
        // request codes.
        AvgStarSDK.Companion.onActivityResult(requestCode, resultCode, data);
        OLog.e("------>onActivityResult", "onActivityResult");
        switch (requestCode) {
            case MyApplication.LANDING_REQUEST: {
                // A login counts only with RESULT_OK and a non-null uid in the returned intent;
                // cancelled or failed landings change nothing.
                if (resultCode == Activity.RESULT_OK && AvgStarSDK.Companion.getUid(data) != null) {
                    Toast.makeText(this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    // Committing the uid lets isGameLogin return it later, and MyApplication keeps
                    // a copy for the balance request made on back.
                    spUtils.putLong(OrgSP.USER_ACCOUNT_UUID, AvgStarSDK.Companion.getUid(data));
                    spUtils.commit();
                    MyApplication.setUuid(AvgStarSDK.Companion.getUid(data));
                    // Calls the page's global energySystem.updateUserInfo function so the page can
                    // react to the new login.
                    mWebview.loadUrl("javascript:energySystem.updateUserInfo()");
                    // The two server calls run on separate threads in no fixed order, each passing
                    // the uid as a string.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OrderNetWork.getInstance(WebViewActivity.this).loginTips(myCallBack, AvgStarSDK.Companion.getUid(data) + "");
                        }
                    }).start();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OrderNetWork.getInstance(WebViewActivity.this).getActivityStatus(myCallBack, AvgStarSDK.Companion.getUid(data) + "");
                        }
                    }).start();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        // 在你的onResume和onPause中对WebView进行恢复和暂停操作
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mWebview.onResume();
            mWebview.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // pauseTimers stops JavaScript timers for every WebView in the process, not just this
            // one, until resumeTimers runs in onResume.
            mWebview.onPause();
            mWebview.pauseTimers();
        }
    }

    @JavascriptInterface
    public String isGameLogin() {
        Long uuid = spUtils.getLong(OrgSP.USER_ACCOUNT_UUID);
        OLog.e("--------->", "h5调用判定登录方法" + uuid);
        // A stored -1 means no account and becomes an empty string; any other id, such as 12345,
        // is returned as "12345".
        if (!uuid.equals(-1L)) {
            return String.valueOf(uuid);
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void gameLogin() {
        OLog.e("--------->", "h5调用登录");
        // The result comes back to onActivityResult under LANDING_REQUEST.
        AvgStarSDK.Companion.showLanding(this, MyApplication.LANDING_REQUEST);
    }

    @JavascriptInterface
    public void gameRecharge() {
        // Opens RechargeCenterActivity on top of this one; nothing is returned to the page.
        Intent toAllRecharge = new Intent(this, RechargeCenterActivity.class);
        startActivity(toAllRecharge);
    }
}
