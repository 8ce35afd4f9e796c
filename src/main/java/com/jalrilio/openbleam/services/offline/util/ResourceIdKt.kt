/*
 * Converts between UUIDs or BSON ObjectIds and compact string IDs. These IDs are the raw bytes
 * encoded as URL-safe Base64 without padding or line breaks. Parsing and formatting share the same
 * flags and byte order, so they invert each other.
 */
@file:JvmName("ResourceIdKt")

package com.jalrilio.openbleam.services.offline.util

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import org.bson.types.ObjectId

private const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

private val BYTE_ORDER = ByteOrder.BIG_ENDIAN

/**
 * The first eight big-endian bytes become the most significant bits.
 */
fun String.toUUID(): UUID =
    ByteBuffer.wrap(this.toBytes()).order(BYTE_ORDER).run {
        UUID(long, long)
    }

fun String.toObjectID(): ObjectId = ObjectId(this.toBytes())

fun String.toBytes(): ByteArray =  Base64.decode(this, BASE64_FLAGS)

/**
 * A 12-byte ObjectId encodes to 16 characters, and a 16-byte UUID encodes to 22.
 */
fun ObjectId.toResourceID(): String = Base64.encodeToString(this.toByteArray(), BASE64_FLAGS)

fun UUID.toResourceID(): String = Base64.encodeToString(ByteBuffer.wrap(ByteArray(16)).order(BYTE_ORDER)
    .putLong(this.mostSignificantBits).putLong(this.leastSignificantBits).array(), BASE64_FLAGS)

fun main() {
    println("Hello")

    val uuid = UUID.fromString("00000000-0000-0000-0000-000000000000")
    val res = uuid.toResourceID()
    println(res)
}
