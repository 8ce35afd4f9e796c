/*
 * Converts IntrospectionSchema.Type.Enum to and from JSON with the keys name, description and
 * enumValues. Unlike the other two adapters, it calls the Enum constructor directly with named
 * arguments, so no mask, reflection or cached constructor is involved. toJson writes the three
 * keys in a fixed order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class IntrospectionSchema_Type_EnumJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntrospectionSchema.Type.Enum>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
      "enumValues")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "description")

  /**
   * Built for the parameterized type List<Type.Enum.Value>, so element decoding is left to
   * whatever adapter Moshi provides for Value.
   */
  private val listOfValueAdapter: JsonAdapter<List<IntrospectionSchema.Type.Enum.Value>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IntrospectionSchema.Type.Enum.Value::class.java), kotlin.collections.emptySet(),
      "enumValues")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("IntrospectionSchema.Type.Enum").append(')') }

  /**
   * name and enumValues are required: an absent key throws missingProperty and an explicit null
   * throws unexpectedNull. An empty array is accepted as an empty list, and description may be
   * null or absent.
   */
  override fun fromJson(reader: JsonReader): IntrospectionSchema.Type.Enum {
    var name: String? = null
    var description: String? = null
    var enumValues: List<IntrospectionSchema.Type.Enum.Value>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key reassigns the local, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> enumValues = listOfValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enumValues",
            "enumValues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, so a missing key is reported once the whole
    // object has been consumed.
    return IntrospectionSchema.Type.Enum(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        enumValues = enumValues ?: throw Util.missingProperty("enumValues", "enumValues", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe handles
   * that case.
   */
  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.Type.Enum?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("enumValues")
    listOfValueAdapter.toJson(writer, value.enumValues)
    writer.endObject()
  }
}
