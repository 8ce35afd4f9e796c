/*
 * Loads a fixed English privacy-notice page into the shared web view each time the fragment
 * starts, with no locale choice and no user check.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.webkit.WebView

import com.jalrilio.customers.pentair.scanandservice.R

import kotlin.jvm.JvmStatic

class MyPrivacyFragment : BaseWebViewFragment() {

    companion object {
        @JvmStatic fun newInstance(): MyPrivacyFragment = MyPrivacyFragment()
    }

    override fun load() {
        requireView().findViewById<WebView>(R.id.webview).let {
            it.loadUrl("https://www.vendor.example/en/privacy-notice.html")
        }
    }

}
