/*
 * Small view helpers for the soft keyboard, and a conversion from dp to pixels using the system
 * display density.
 */
package com.jalrilio.openbleam.features.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlin.math.roundToInt

/**
 * Hides the keyboard for the window this view is attached to, using the view's window token.
 */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses the view and shows the soft keyboard for it.
 */
fun openKeyboard(view: View, activity: Activity) {
    view.requestFocus()
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is a soft request, which the system may decline.
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * This value in dp, as pixels of the screen (128.px is 256 at density 2).
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
