package com.jalrilio.openbleam.services.common.utils

/**
 * Widens the float to the double it is written as, e.g. 0.1f gives 0.1 rather than
 * 0.10000000149011612.
 */
fun Float.toExactDouble(): Double = this.toString().toDouble()
