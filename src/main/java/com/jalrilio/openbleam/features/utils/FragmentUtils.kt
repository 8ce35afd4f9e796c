package com.jalrilio.openbleam.features.utils

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fragment helper to apply arguments to a fragment with a minimum amount of boilerplate
 *
 * the generic T is limited to Fragment, so we might want to use it to define extensions on subclasses of Fragment
 * @param argsBuilder fun with receiver allowing us to write lhs = value and which will be applied to this fragment's [Fragment.arguments]
 * @return  this after applying [argsBuilder] to it
 */
fun <T: Fragment> T.withArgs(argsBuilder: Bundle.() -> Unit): T {
    // Replaces any existing arguments with a fresh Bundle, so values set earlier are dropped.
    this.arguments = Bundle().apply(argsBuilder)
    return this
}
