/*
 * Reads and writes one enum value entry of an introspection schema as a JSON object with the keys
 * name, description, isDeprecated and deprecationReason. fromJson collects these keys in any order
 * into locals and skips unknown ones. It then builds the value through a reflective constructor
 * that also takes a bitmask saying which parameters to default. That constructor is looked up once
 * and kept in constructorRef, and toJson writes all four keys back in a fixed order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntrospectionSchema_Type_Enum_ValueJsonAdapter(moshi: Moshi) :
    JsonAdapter<IntrospectionSchema.Type.Enum.Value>() {
  /**
   * selectName returns each key's position in this list, so the branches 0 to 3 in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
      "isDeprecated", "deprecationReason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isDeprecated")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; a race only repeats the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IntrospectionSchema.Type.Enum.Value>? = null

  override fun toString(): String =
      buildString(57) {
        append("GeneratedJsonAdapter(").append("IntrospectionSchema.Type.Enum.Value").append(')')
      }

  override fun fromJson(reader: JsonReader): IntrospectionSchema.Type.Enum.Value {
    var name: String? = null
    var description: String? = null
    var isDeprecated: Boolean = false
    var deprecationReason: String? = null
    // -1 sets every bit, so each defaultable parameter starts as "use the default"; if
    // isDeprecated is absent, its bit stays set and the placeholder false above is ignored.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        // 0xfffffffb is the bitwise inverse of 4, so it clears only bit 2, the third constructor
        // parameter; a present but null isDeprecated throws instead.
        2 -> {
          isDeprecated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isDeprecated", "isDeprecated", reader)
          // isDeprecated was given, so the constructor must not apply its default value
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> deprecationReason = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Synthetic constructor taking a default-argument mask, looked up once and cached
    val localConstructor: Constructor<IntrospectionSchema.Type.Enum.Value> =
        this.constructorRef ?: IntrospectionSchema.Type.Enum.Value::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the parameter list looked up above, and the final null fills the marker
    // slot; a name that was never read throws missingProperty here.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        description,
        isDeprecated,
        deprecationReason,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.Type.Enum.Value?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("isDeprecated")
    booleanAdapter.toJson(writer, value.isDeprecated)
    writer.name("deprecationReason")
    nullableStringAdapter.toJson(writer, value.deprecationReason)
    writer.endObject()
  }
}
