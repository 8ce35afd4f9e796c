/*
 * Maps IntrospectionQuery.SubscriptionType to and from a JSON object whose only recognised key is
 * name, reading and writing its string value through a String adapter taken from Moshi. fromJson
 * requires that key and rejects null for it; toJson writes it back as a one-member object.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IntrospectionQuery_SubscriptionTypeJsonAdapter(moshi: Moshi) :
    JsonAdapter<IntrospectionQuery.SubscriptionType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(".plus("IntrospectionQuery.SubscriptionType").plus(")")

  override fun fromJson(reader: JsonReader): IntrospectionQuery.SubscriptionType {
    var name_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Other keys next to name are skipped, so an object holding name plus extra members still
        // reads as just its name.
        0 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IntrospectionQuery.SubscriptionType(
      name = name_ ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionQuery.SubscriptionType?) {
    // The parameter type allows null, but a null value is refused here; the message points to
    // nullSafe() for writing nullable values.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
