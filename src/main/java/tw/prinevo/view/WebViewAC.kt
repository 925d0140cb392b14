/*
 * Activity that builds a WebView in code with JavaScript on. It either loads the url extra, or,
 * when a post-data extra is present, posts that body to the url. The companion's intent builders
 * set both extras under the keys read here.
 */
package tw.prinevo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows a web page: the url is loaded, or, with post data, the form is posted to it.
 */
class WebViewAC : BaseAC() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)

        // Without a url the screen stays an empty WebView.
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        val postData = intent.getStringExtra(EXTRA_POST_DATA)
        if (postData == null) {
            webView.loadUrl(url)
        } else {
            // toByteArray encodes as UTF-8, which leaves an already URL-encoded body unchanged.
            webView.postUrl(url, postData.toByteArray())
        }
    }

    /**
     * Nothing is saved or restored, so a recreated activity loads again from its intent.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun saveInstanceState(outState: Bundle) {
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_POST_DATA = "postData"

        fun newIntent(context: Context, url: String): Intent {
            return Intent(context, WebViewAC::class.java).putExtra(EXTRA_URL, url)
        }

        /** postData is the URL-encoded form body. */
        fun newItentPost(context: Context, url: String, postData: String): Intent {
            return newIntent(context, url).putExtra(EXTRA_POST_DATA, postData)
        }
    }
}
