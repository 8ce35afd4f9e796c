/*
 * Converts IntrospectionSchema.TypeRef to and from JSON with the keys kind, name and ofType.
 * ofType is itself a TypeRef, so nested type wrappers are read through a delegate for the same
 * type. fromJson fills locals and records supplied optional values in a bitmask, then calls the
 * cached defaults constructor. toJson writes the three keys in order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IntrospectionSchema_TypeRefJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntrospectionSchema.TypeRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "name", "ofType")

  private val kindAdapter: JsonAdapter<IntrospectionSchema.Kind> =
      moshi.adapter(IntrospectionSchema.Kind::class.java, emptySet(), "kind")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

  /**
   * Resolved from the same Moshi for TypeRef, so an ofType chain is decoded level by level until
   * an ofType is null or absent.
   */
  private val nullableTypeRefAdapter: JsonAdapter<IntrospectionSchema.TypeRef?> =
      moshi.adapter(IntrospectionSchema.TypeRef::class.java, kotlin.collections.emptySet(), "ofType")

  @Volatile
  private var constructorRef: Constructor<IntrospectionSchema.TypeRef>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("IntrospectionSchema.TypeRef").append(')') }

  override fun fromJson(reader: JsonReader): IntrospectionSchema.TypeRef {
    var kind: IntrospectionSchema.Kind? = null
    var name: String? = null
    var ofType: IntrospectionSchema.TypeRef? = null
    // Bits 1 and 2 stand for name and ofType; kind has no bit because it is required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = kindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 (value 2), so an explicit name, even a JSON null, replaces the
          // constructor default; only an absent key leaves the default in place.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ofType = nullableTypeRefAdapter.fromJson(reader)
          // Clears bit 2 (value 4); with both name and ofType present, mask0 ends as 0xfffffff9,
          // which is -7.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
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
    val localConstructor: Constructor<IntrospectionSchema.TypeRef> =
        this.constructorRef ?:
        IntrospectionSchema.TypeRef::class.java.getDeclaredConstructor(IntrospectionSchema.Kind::class.java,
        String::class.java, IntrospectionSchema.TypeRef::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // kind is the only required value here; if it is absent, missingProperty throws after the
    // object has already been consumed.
    return localConstructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        name,
        ofType,
        mask0,
        null
    )
  }

  /**
   * A null value throws; a null name or ofType is handed to the nullable delegates.
   */
  override fun toJson(writer: JsonWriter, value: IntrospectionSchema.TypeRef?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    kindAdapter.toJson(writer, value.kind)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("ofType")
    nullableTypeRefAdapter.toJson(writer, value.ofType)
    writer.endObject()
  }
}
