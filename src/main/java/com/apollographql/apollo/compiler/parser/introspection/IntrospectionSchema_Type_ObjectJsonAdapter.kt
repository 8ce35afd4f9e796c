/*
 * Reads and writes an object type of an introspection schema as JSON with the keys name,
 * description and fields. fromJson reads them in any order and requires only name; description and
 * fields may be null or absent. Any other key, such as possibleTypes, falls to the -1 branch and
 * is skipped. toJson writes the three keys back in a fixed order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IntrospectionSchema_Type_ObjectJsonAdapter(moshi: Moshi) :
    JsonAdapter<IntrospectionSchema.Type.Object>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "fields")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "description")

  private val nullableListOfFieldAdapter: JsonAdapter<List<IntrospectionSchema.Field>?> =
      moshi.adapter<List<IntrospectionSchema.Field>>(Types.newParameterizedType(List::class.java,
      IntrospectionSchema.Field::class.java), emptySet(), "fields")

  /**
   * The capacity 53 equals the length of the finished string: 21 for the prefix, 31 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String =
      buildString(53) {
        append("GeneratedJsonAdapter(").append("IntrospectionSchema.Type.Object").append(')')
      }

  override fun fromJson(reader: JsonReader): IntrospectionSchema.Type.Object {
    var name: String? = null
    var description: String? = null
    var fields: List<IntrospectionSchema.Field>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> fields = nullableListOfFieldAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the name check, so a missing name is reported
    // only after the whole object has been read.
    reader.endObject()
    return IntrospectionSchema.Type.Object(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        fields = fields
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.Type.Object?) {
    // Writing null is refused; wrap this adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("fields")
    nullableListOfFieldAdapter.toJson(writer, value.fields)
    writer.endObject()
  }
}
