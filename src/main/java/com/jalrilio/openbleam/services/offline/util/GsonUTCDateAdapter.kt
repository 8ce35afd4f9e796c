/*
 * Converts Date values to and from JSON strings for Gson, using a single UTC millisecond-precision
 * formatter that both methods share. Both methods are synchronized on the adapter because
 * SimpleDateFormat keeps mutable parse state, so concurrent calls never use the formatter at the
 * same moment.
 */
package com.jalrilio.openbleam.services.offline.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Custom Serializer & Deserializer for [Date]
 * Follows ISO 8601
 *
 */
class GsonUTCDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * The trailing Z is a literal, not a zone field, so it is only correct because the zone is
     * forced to UTC; for example, one second after the epoch formats as 1970-01-01T00:00:01.000Z.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @Synchronized
    override fun serialize(date: Date?, type: Type?, jsonSerializationContext: JsonSerializationContext?): JsonElement {
        return date?.let {
            JsonPrimitive(dateFormat.format(it))
        } ?: JsonNull.INSTANCE
    }

    @Synchronized
    @Throws(JsonParseException::class)
    override fun deserialize(jsonElement: JsonElement, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Date {
        try {
            // A string that does not fit the pattern is rethrown as JsonParseException, the error
            // type Gson expects from deserializers.
            return dateFormat.parse(jsonElement.asString)
        } catch (e: ParseException) {
            throw JsonParseException(e)
        }
    }
}
