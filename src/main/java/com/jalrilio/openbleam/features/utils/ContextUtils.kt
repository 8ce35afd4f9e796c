/*
 * Context extensions that open an email composer or a web page. Each intent is started only when
 * some activity resolves it, so nothing launches otherwise.
 */
package com.jalrilio.openbleam.features.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.composeEmail(addresses: Array<String>) {
    val intent = Intent(Intent.ACTION_SENDTO)
    // ACTION_SENDTO with the mailto: scheme limits the handlers to email apps.
    intent.data = Uri.parse("mailto:")
    intent.putExtra(Intent.EXTRA_EMAIL, addresses)
    if (intent.resolveActivity(this.packageManager) != null) {
        startActivity(intent)
    }
}

fun Context.openWebUrl(url: String?) {
    // A null or empty url returns without doing anything.
    if (url.isNullOrEmpty()) {
        return
    }
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (intent.resolveActivity(this.packageManager) != null)
        startActivity(intent)
}
