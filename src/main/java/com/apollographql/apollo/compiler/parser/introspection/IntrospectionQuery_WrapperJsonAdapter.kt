/*
 * Unwraps the top-level object of an introspection response by handing the value under __schema to
 * the Schema adapter obtained from Moshi. Reading walks the outer object, ignores any other
 * top-level keys, and fails if __schema is missing or null. Writing emits an object with that
 * single key, filled in by the same delegate.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads json from IntrospectionQuery. Example:
 *
 * ```
 * {"__schema":{STUFF}}
 * ```
 */
class IntrospectionQuery_WrapperJsonAdapter(moshi: Moshi) : JsonAdapter<IntrospectionQuery.Wrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("__schema")

  private val schemaAdapter: JsonAdapter<IntrospectionQuery.Schema> =
      moshi.adapter(IntrospectionQuery.Schema::class.java, emptySet(), "__schema")

  override fun toString(): String = "GeneratedJsonAdapter(".plus("IntrospectionQuery.Wrapper").plus(")")

  override fun fromJson(reader: JsonReader): IntrospectionQuery.Wrapper {
    // Stays null until the __schema key is seen; a second __schema key replaces the first value.
    var __schema_: IntrospectionQuery.Schema? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> __schema_ = schemaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("__schema",
            "__schema", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject, so an object without __schema is read all the way
    // through before missingProperty's exception is thrown.
    return IntrospectionQuery.Wrapper(
      __schema = __schema_ ?: throw Util.missingProperty("__schema", "__schema", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionQuery.Wrapper?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("__schema")
    schemaAdapter.toJson(writer, value.__schema)
    writer.endObject()
  }
}
