/*
 * Converts an Argument of an IntrospectionSchema Field between JSON and objects through Moshi.
 * fromJson reads each key by its index in options into locals and uses a mask to note whether
 * isDeprecated was present. It then calls a cached synthetic constructor, which supplies defaults
 * for the bits that are still set. toJson writes all six properties in option order. Only
 * isDeprecated has a mask bit here, so a missing defaultValue reaches the constructor as null.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.apollographql.apollo.compiler.parser.introspection.IntrospectionSchema.Field.Argument
import com.apollographql.apollo.compiler.parser.introspection.IntrospectionSchema.TypeRef
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntrospectionSchema_Field_ArgumentJsonAdapter(moshi: Moshi) : JsonAdapter<Argument>() {
    /**
     * Indices 0 to 5 follow this order; index 5 is defaultValue, which is decoded by the Any
     * adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
            "isDeprecated", "deprecationReason", "type", "defaultValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isDeprecated")

    private val typeRefAdapter: JsonAdapter<TypeRef> = moshi.adapter(TypeRef::class.java,
            emptySet(), "type")

    /**
     * Accepts any JSON value, including objects and arrays, in whatever form Moshi's Any adapter
     * returns; a JSON null stays null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
            "defaultValue")

    /**
     * Filled on the first fromJson call; if two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Argument>? = null

    override fun toString(): String {
        // The 21 prefix characters, 34 for the class name and the closing parenthesis add up to
        // 56.
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("IntrospectionSchema.Field.Argument").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Argument {
        var name: String? = null
        var description: String? = null
        var isDeprecated: Boolean = false
        var deprecationReason: String? = null
        var type: TypeRef? = null
        var defaultValue: Any? = null
        // Starts at -1 with every bit set; this adapter only ever clears bit 2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> {
                    isDeprecated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeprecated",
                            "isDeprecated", reader)
                    // Example: an object that carries isDeprecated ends with mask 0xfffffffb, so
                    // the decoded flag is used; without that key mask stays -1 and the
                    // constructor's default applies.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> deprecationReason = nullableStringAdapter.fromJson(reader)
                4 -> {
                    type = typeRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                // Has no mask bit, so an absent defaultValue and an explicit null both reach the
                // constructor as null.
                5 -> defaultValue = nullableAnyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Kotlin's synthetic defaults constructor fills in the properties whose mask bit is still set
        val localConstructor = constructorRef ?: Argument::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, TypeRef::class.java, Any::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
        // A missing name or type throws only after endObject, when the reader has consumed the
        // whole object.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            isDeprecated,
            deprecationReason,
            type ?: throw Util.missingProperty("type", "type", reader),
            defaultValue,
            mask,
            null
        )
    }

    /**
     * A null Argument throws; otherwise each property goes through its own adapter, and
     * defaultValue goes through the Any adapter.
     */
    override fun toJson(writer: JsonWriter, value: Argument?) {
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
