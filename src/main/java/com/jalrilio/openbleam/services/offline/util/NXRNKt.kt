/*
 * Lets Java callers parse a string into an NXRN.
 */
@file:JvmName("NXRNKt")

package com.jalrilio.openbleam.services.offline.util

@Throws(IllegalArgumentException::class)
fun String.asNXRN() = NXRN.make(this)
