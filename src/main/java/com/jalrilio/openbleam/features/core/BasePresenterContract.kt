/*
 * Declares the two lifecycle hooks that every presenter in these features implements.
 */
package com.jalrilio.openbleam.features.core

import android.content.Context

/**
 * What every presenter offers its view: it is started with a context and destroyed with the view.
 */
interface BasePresenterContract {
    fun start(context: Context)
    fun onDestroy()
}
