/*
 * Reads and writes an interface type of an introspection schema as JSON with the keys name,
 * description, fields and possibleTypes. fromJson collects them in any order, skips unknown keys
 * and requires only name: an explicit null for it throws unexpectedNull, and its absence throws
 * missingProperty. The two lists may be null or missing, in which case the constructor receives
 * null. toJson emits all four keys in the same order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IntrospectionSchema_Type_InterfaceJsonAdapter(moshi: Moshi) :
    JsonAdapter<IntrospectionSchema.Type.Interface>() {
  /**
   * The index of each key here is what selectName returns, and it matches the when branches 0 to 3
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "fields",
      "possibleTypes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "description")

  /**
   * Declared nullable, so a JSON null for fields is stored rather than rejected.
   */
  private val nullableListOfFieldAdapter: JsonAdapter<List<IntrospectionSchema.Field>?> =
      moshi.adapter<List<IntrospectionSchema.Field>>(Types.newParameterizedType(List::class.java,
      IntrospectionSchema.Field::class.java), emptySet(), "fields")

  private val nullableListOfTypeRefAdapter: JsonAdapter<List<IntrospectionSchema.TypeRef>?> =
      moshi.adapter<List<IntrospectionSchema.TypeRef>>(Types.newParameterizedType(List::class.java,
      IntrospectionSchema.TypeRef::class.java), emptySet(), "possibleTypes")

  override fun toString(): String =
      buildString(56) {
        append("GeneratedJsonAdapter(").append("IntrospectionSchema.Type.Interface")
            .append(')')
      }

  override fun fromJson(reader: JsonReader): IntrospectionSchema.Type.Interface {
    var name: String? = null
    var description: String? = null
    var fields: List<IntrospectionSchema.Field>? = null
    var possibleTypes: List<IntrospectionSchema.TypeRef>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        // Unlike name, neither list throws on null; for example {"name":"Node"} yields an
        // Interface with fields and possibleTypes both null.
        2 -> fields = nullableListOfFieldAdapter.fromJson(reader)
        3 -> possibleTypes = nullableListOfTypeRefAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IntrospectionSchema.Type.Interface(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        fields = fields,
        possibleTypes = possibleTypes
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.Type.Interface?) {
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
    writer.name("possibleTypes")
    nullableListOfTypeRefAdapter.toJson(writer, value.possibleTypes)
    writer.endObject()
  }
}
