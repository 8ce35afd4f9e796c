/*
 * Converts between IntrospectionQuery.MutationType and a JSON object whose one member is the
 * string name, using Moshi's streaming reader and writer. fromJson matches each key against
 * options, reads name's value with the String adapter from Moshi, and builds the result only after
 * the object closes. toJson writes the same one-member object back.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * mutationType:{name:"PlaylistMutation"}
 * ```
 */
class IntrospectionQuery_MutationTypeJsonAdapter(moshi: Moshi) : JsonAdapter<IntrospectionQuery.MutationType>() {
  /**
   * Index 0 here is the branch that the when in fromJson matches; any key outside this table comes
   * back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(".plus("IntrospectionQuery.MutationType").plus(")")

  override fun fromJson(reader: JsonReader): IntrospectionQuery.MutationType {
    var name_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws at once, and if the name key repeats, the last value wins.
        0 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IntrospectionQuery.MutationType(
      name = name_ ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionQuery.MutationType?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
