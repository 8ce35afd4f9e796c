/*
 * Reads and writes the JSON form of IntrospectionSchema.InputField with Moshi, using the keys
 * name, description, isDeprecated, deprecationReason, type and defaultValue. fromJson walks the
 * object once and dispatches each key, by its position in options, to a delegate adapter that the
 * Moshi instance supplies at construction. It then builds the result through the Kotlin defaults
 * constructor, so an absent isDeprecated takes the class's own default. toJson writes the same six
 * keys in a fixed order. The reflected constructor is cached in a volatile field that is shared
 * across calls.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IntrospectionSchema_InputFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntrospectionSchema.InputField>() {
  /**
   * The index of each name here is the case number that selectName returns in fromJson, so
   * reordering this list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "description",
      "isDeprecated",
      "deprecationReason",
      "type",
      "defaultValue")

  /**
   * This is a non-nullable delegate, so a JSON null for name is rejected in fromJson rather than
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Shared by description and deprecationReason; a JSON null passes through as a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "isDeprecated")

  private val typeRefAdapter: JsonAdapter<IntrospectionSchema.TypeRef> =
      moshi.adapter(IntrospectionSchema.TypeRef::class.java, kotlin.collections.emptySet(), "type")

  /**
   * defaultValue is typed Any?, so any JSON shape is accepted and handed to Moshi's adapter for
   * Object.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter(Any::class.java, kotlin.collections.emptySet(), "defaultValue")

  @Volatile
  private var constructorRef: Constructor<IntrospectionSchema.InputField>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("IntrospectionSchema.InputField").append(')') }

  /**
   * A missing name or type throws missingProperty only after the whole object is read, while an
   * explicit null for name, isDeprecated or type throws unexpectedNull at once.
   */
  override fun fromJson(reader: JsonReader): IntrospectionSchema.InputField {
    var name: String? = null
    var description: String? = null
    var isDeprecated: Boolean = false
    var deprecationReason: String? = null
    var type: IntrospectionSchema.TypeRef? = null
    var defaultValue: Any? = null
    // Every bit starts set, meaning each defaulted parameter takes its default; clearing a bit
    // tells the constructor that the value was supplied.
    var mask0 = -1
    reader.beginObject()
    // When a key repeats, each branch simply reassigns, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> {
          val value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeprecated",
              "isDeprecated", reader)
          // Clears bit 2 (value 4), the slot of isDeprecated in the parameter list, so the parsed
          // value overrides the default: -1 and 0xfffffffb gives -5.
          mask0 = mask0 and 0xfffffffb.toInt()
          isDeprecated = value
        }
        3 -> deprecationReason = nullableStringAdapter.fromJson(reader)
        4 -> type = typeRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        5 -> defaultValue = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<IntrospectionSchema.InputField> =
        this.constructorRef ?:
        IntrospectionSchema.InputField::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        IntrospectionSchema.TypeRef::class.java, Any::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the declared parameter order, then mask0, then null for the marker
    // parameter, which matches the signature Kotlin gives a constructor that has default
    // arguments.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        description,
        isDeprecated,
        deprecationReason,
        type ?: throw Util.missingProperty("type", "type", reader),
        defaultValue,
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of writing JSON null; nulls inside the object go to the nullable
   * delegates like any other value.
   */
  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.InputField?) {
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
    writer.name("type")
    typeRefAdapter.toJson(writer, value.type)
    writer.name("defaultValue")
    nullableAnyAdapter.toJson(writer, value.defaultValue)
    writer.endObject()
  }
}
