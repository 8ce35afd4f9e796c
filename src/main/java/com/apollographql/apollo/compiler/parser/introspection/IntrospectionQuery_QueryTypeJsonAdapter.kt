/*
 * Reads and writes IntrospectionQuery.QueryType as a JSON object with a required string name, such
 * as {name:"QueryRoot"}, through a String adapter taken from Moshi. fromJson collects name while
 * skipping unknown keys and then checks that name was present; toJson emits just that one key.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * queryType:{name:"QueryRoot"}
 * ```
 */
class IntrospectionQuery_QueryTypeJsonAdapter(moshi: Moshi) : JsonAdapter<IntrospectionQuery.QueryType>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(".plus("IntrospectionQuery.QueryType").plus(")")

  override fun fromJson(reader: JsonReader): IntrospectionQuery.QueryType {
    var name_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returned -1 without consuming the unmatched key, so skipName above consumes
          // it and this line drops its value, even when the value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves name_ null, and missingProperty then supplies the exception
    // thrown here, so {} fails instead of producing a QueryType.
    return IntrospectionQuery.QueryType(
      name = name_ ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionQuery.QueryType?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
