/*
 * Shows a sign-up page in a WebView for a URL passed through the fragment arguments. onCreate
 * turns on the options menu, which is inflated from signup_webview_menu. onViewCreated sets up the
 * WebView settings and a client that shows a progress bar while a page loads and logs load errors.
 * The page itself is loaded in onStart, so the URL is loaded again each time the fragment starts.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger

/**
 * Sign up via webview fragment
 */
class SignUpViaWebViewFragment : BaseFragment() {

    companion object {
        private val LOG: Logger = Adele.getLogger(this.toString())
        private const val BUNDLE_KEY_URL = "url"

        /**
         * The URL is put in the arguments bundle, which the framework keeps when it recreates the
         * fragment.
         */
        fun newInstance(url: String): SignUpViaWebViewFragment {
            val fragment = SignUpViaWebViewFragment()
            fragment.arguments = Bundle().apply { putString(BUNDLE_KEY_URL, url) }
            return fragment
        }
    }

    /**
     * Member vars
     */
    private val url: String? get() = arguments?.getString(BUNDLE_KEY_URL)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign_up_webview, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.signup_webview_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebWiew()
    }

    /**
     * Init webview.
     */
    private fun initWebWiew() {
        val webSettings = requireView().findViewById<WebView>(R.id.signup_webview).settings
        // JavaScript, DOM storage and database storage are enabled for the page; wide viewport
        // together with overview mode lays the page out to fit the screen width, and zoom is
        // allowed.
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)

        requireView().findViewById<WebView>(R.id.signup_webview).isFocusable = true
        requireView().findViewById<WebView>(R.id.signup_webview).isFocusableInTouchMode = true
        // The callbacks find the fragment's view with a safe call, so if the view is gone they do
        // nothing.
        requireView().findViewById<WebView>(R.id.signup_webview).webViewClient = object  : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The loader shows when a page starts loading and is hidden in onPageFinished.
                this@SignUpViaWebViewFragment.view?.findViewById<ProgressBar>(R.id.loader)?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                this@SignUpViaWebViewFragment.view?.findViewById<ProgressBar>(R.id.loader)?.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error:
            WebResourceError?) {
                // An error is only logged by its description; the page is left as it is and no
                // message is shown to the user.
                super.onReceivedError(view, request, error)
                LOG.e(error?.description.toString())
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The url!! is needed because the property has a custom getter, so Kotlin cannot
        // smart-cast it after the null check.
        if (url != null) {
            requireView().findViewById<WebView>(R.id.signup_webview).loadUrl(url!!)
        }
    }
}
