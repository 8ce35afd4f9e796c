/*
 * Hosts a single WebView and a progress spinner from a shared layout, so subclasses only have to
 * supply load(). onViewCreated tints the spinner, turns on JavaScript and overview-style layout,
 * and installs a client that shows the spinner when a page starts and hides it when the page
 * finishes. onStart then calls load(). Because onStart always follows onViewCreated, the WebView
 * already exists when a subclass loads its page.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.jalrilio.customers.pentair.scanandservice.R

abstract class BaseWebViewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_webview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // SRC_IN keeps the drawable's shape and replaces its colour with the accent colour.
        requireView().findViewById<ProgressBar>(R.id.progress_bar).let {
            it.indeterminateDrawable.setColorFilter(resources.getColor(R.color.accent), PorterDuff.Mode.SRC_IN)
        }

        requireView().findViewById<WebView>(R.id.webview).let {
            val webSettings = it.settings
            webSettings.javaScriptEnabled = true
            // Together with overview mode, pages are laid out at their declared viewport width and
            // then zoomed out to fit the screen.
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
        }

        requireView().findViewById<WebView>(R.id.webview).let {
            // This client is the only thing that toggles the spinner, so a subclass that sets its
            // own client loses that behaviour.
            it.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The fragment's view is null once it has been destroyed, and the safe call
                    // then skips late page callbacks.
                    this@BaseWebViewFragment.view?.findViewById<ProgressBar>(R.id.progress_bar)?.let {
                        it.visibility = View.VISIBLE
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    this@BaseWebViewFragment.view?.findViewById<ProgressBar>(R.id.progress_bar)?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start and not only the first, so coming back from the background
        // reloads the page.
        load()
    }

    /**
     * Subclasses should find R.id.webview and call loadUrl on it.
     */
    abstract fun load()

}
