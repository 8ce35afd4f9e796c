/*
 * Reads and writes an input object type of an introspection schema as JSON with the keys name,
 * description and inputFields, where each list element is handled by the adapter Moshi supplies
 * for IntrospectionSchema.InputField. fromJson accepts the keys in any order, skips unknown ones
 * and passes the collected locals to the constructor. toJson writes the three keys back in a fixed
 * order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IntrospectionSchema_Type_InputObjectJsonAdapter(moshi: Moshi) :
    JsonAdapter<IntrospectionSchema.Type.InputObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
      "inputFields")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "description")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi can pick an element adapter
   * instead of a raw list adapter.
   */
  private val listOfInputFieldAdapter: JsonAdapter<List<IntrospectionSchema.InputField>> =
      moshi.adapter<List<IntrospectionSchema.InputField>>(Types.newParameterizedType(List::class.java,
      IntrospectionSchema.InputField::class.java), emptySet(), "inputFields")

  override fun toString(): String =
      buildString(58) {
        append("GeneratedJsonAdapter(").append("IntrospectionSchema.Type.InputObject").append(')')
      }

  override fun fromJson(reader: JsonReader): IntrospectionSchema.Type.InputObject {
    var name: String? = null
    var description: String? = null
    var inputFields: List<IntrospectionSchema.InputField>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        // inputFields is required like name: an explicit null fails here, while an absent key
        // fails at construction with missingProperty.
        2 -> inputFields = listOfInputFieldAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("inputFields", "inputFields", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IntrospectionSchema.Type.InputObject(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        inputFields = inputFields ?: throw Util.missingProperty("inputFields", "inputFields", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.Type.InputObject?) {
    // Null input is rejected; callers that need null support wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("inputFields")
    listOfInputFieldAdapter.toJson(writer, value.inputFields)
    writer.endObject()
  }
}
