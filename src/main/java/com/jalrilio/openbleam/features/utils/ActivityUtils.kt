/*
 * Builds explicit intents for a target class, lets the caller adjust them through an init block,
 * and starts them, either for a result from an Activity or plainly from any Context. Both reified
 * launchers create their intent through newIntent. The string-based launcher finds the class by
 * reflection instead.
 */
package com.jalrilio.openbleam.features.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

const val EXPORT_LIST_FEATURE_REQUEST_CODE = 301

/**
 * With the default requestCode of -1, startActivityForResult sends no result back to this
 * activity.
 */
inline fun <reified T : Any> Activity.launchActivity(requestCode: Int = -1, options: Bundle? = null,
                                                     noinline init: Intent.() -> Unit = {}) {
   val intent = newIntent<T>(this)
   intent.init()
   startActivityForResult(intent, requestCode, options)
}

inline fun <reified T : Any> Context.launchActivity(options: Bundle? = null, noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivity(intent, options)
}

@Throws(ClassNotFoundException::class)
fun Context.launchActivity(className: String) {
    // Throws ClassNotFoundException when no class has this name. Nothing checks that the class is
    // an Activity before it is started.
    val activityClass = java.lang.Class.forName(className).kotlin
    startActivity(Intent(this, activityClass.java))
}

inline fun <reified T : Any> newIntent(context: Context): Intent = Intent(context, T::class.java)

fun isViewable(context: Context, intent: Intent) : Boolean {
    val packageManager = context.packageManager
    // With MATCH_DEFAULT_ONLY, only activities that accept the default category count as a match.
    val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return resolveInfo != null
}
