/*
 * Shows a fixed partner-portal page in the shared web view, but only to a stored user who is both
 * professional and from the pool EMEA region.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments

import android.webkit.WebView

import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager

import kotlin.jvm.JvmStatic

class IncentiveProgramFragment : BaseWebViewFragment() {

    companion object {
        @JvmStatic fun newInstance(): IncentiveProgramFragment = IncentiveProgramFragment()
    }

    override fun onResume() {
        super.onResume()

        val user = SharedPreferencesManager.getInstance().user
        // The condition is checked again on every resume, so a sign-out or a profile change is
        // caught when the user returns. Any single failing check (no user, not professional, other
        // region) triggers the redirect.
        sendToMainFragmentIf(user == null || !user.isProfessionalUser || !user.isUserFromPoolEmeaRegion)
    }

    override fun load() {
        requireView().findViewById<WebView>(R.id.webview).let {
            it.loadUrl("https://partners-portal.example/homeeu.aspx?login=1")
        }
    }

}
