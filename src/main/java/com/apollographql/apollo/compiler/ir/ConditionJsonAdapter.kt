/*
 * Converts a Condition to and from a JSON object with four named fields. Each field value goes
 * through an adapter that is fetched from Moshi once, when the adapter is constructed. fromJson
 * gathers the fields into nullable locals in any order and skips unknown names. It builds the
 * Condition only after the object closes, so a JSON null fails as soon as it is read, while a
 * missing field fails at the end. toJson writes the same four names in a fixed order.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Condition>() {
  /**
   * selectName returns the position of the name in this list, so 0 is kind and 3 is
   * sourceLocation. Reordering these names requires reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "variableName",
      "inverted", "sourceLocation")
  /**
   * One String adapter serves both kind and variableName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "inverted")
  private val sourceLocationAdapter: JsonAdapter<SourceLocation> =
      moshi.adapter(SourceLocation::class.java, emptySet(), "sourceLocation")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Condition").append(')')
  }

  override fun fromJson(reader: JsonReader): Condition {
      var kind: String? = null
      var variableName: String? = null
      var inverted: Boolean? = null
      var sourceLocation: SourceLocation? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null throws here rather than leaving the local unset. A repeated
              // key simply overwrites the earlier value.
              0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                  "kind", reader)
              1 -> variableName = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("variableName", "variableName", reader)
              2 -> inverted = booleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("inverted", "inverted", reader)
              3 -> sourceLocation = sourceLocationAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("sourceLocation", "sourceLocation", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // The value must be skipped as well as the name, or the reader would sit on an
                  // unread value.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // A key that never appeared leaves its local null. For example, an object without inverted
      // throws missingProperty for inverted.
      return Condition(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          variableName = variableName ?: throw Util.missingProperty("variableName", "variableName",
              reader),
          inverted = inverted ?: throw Util.missingProperty("inverted", "inverted", reader),
          sourceLocation = sourceLocation ?:
              throw Util.missingProperty("sourceLocation", "sourceLocation", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: Condition?) {
    if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("kind")
      stringAdapter.toJson(writer, value.kind)
      writer.name("variableName")
      stringAdapter.toJson(writer, value.variableName)
      writer.name("inverted")
      booleanAdapter.toJson(writer, value.inverted)
      writer.name("sourceLocation")
      sourceLocationAdapter.toJson(writer, value.sourceLocation)
      writer.endObject()
  }
}
