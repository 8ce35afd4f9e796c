/*
 * Carries an optional ubcode and a resetActions flag defaulting to true.
 */
package com.jalrilio.openbleam.features.event

class ShowSplashEvent(
    val ubcode: String? = null,
    val resetActions: Boolean? = true
)
