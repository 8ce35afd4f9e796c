/*
 * Loads the terms page in the device language when that language code is listed in
 * R.array.languages, and otherwise loads a generic terms page.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.content.Context
import android.webkit.WebView

import com.jalrilio.customers.pentair.scanandservice.R

import java.util.Locale

import kotlin.jvm.JvmStatic

class MentionFragment : BaseWebViewFragment() {

    companion object {
        @JvmStatic fun newInstance(): MentionFragment = MentionFragment()

        /**
         * Returns null only when the context is null, for example when detached, and load() then
         * does nothing. If the array contains "fr" and the device language is "fr", the /fr/ path
         * is used. An unlisted code gets the generic path.
         */
        @JvmStatic fun getTermsUrl(context: Context?): String? {
            context?.let {
                // This is the bare ISO language code, without the region, and it must match an
                // array entry exactly.
                val language = Locale.getDefault().language
                val languages = it.resources?.getStringArray(R.array.languages)
                val url = if (languages?.contains(language)!!) "https://docs.example/static/app/$language/terms.html"
                else "https://docs.example/static/app/terms.html"

                return url
            }

            return null
        }
    }

    override fun load() {
        getTermsUrl(context)?.let { url ->
            requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
        }
    }

}
