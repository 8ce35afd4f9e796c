@file:JvmName("UrlUtilsKt")

package com.jalrilio.openbleam.services.offline.util

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

// Replace control char '+' so that spaces are encoded as %20, as encodeURIComponent does, instead of +
fun String?.urlEncoded(): String = this?.let { URLEncoder.encode(it, "UTF-8").replace("+", "%20") } ?: ""

/**
 * A null input gives "", and a '+' in the input decodes to a space.
 */
@Throws(UnsupportedEncodingException::class)
fun String?.urlDecoded(): String = this?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
