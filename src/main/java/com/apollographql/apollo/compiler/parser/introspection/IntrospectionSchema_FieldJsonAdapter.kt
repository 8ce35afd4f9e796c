/*
 * Converts an IntrospectionSchema Field between JSON and objects through Moshi, with one
 * sub-adapter per property type taken from the shared Moshi instance at construction. fromJson
 * matches each key by its index in options, gathers values into locals, and records in a bit mask
 * which defaulted properties it saw. It then builds Field through a reflectively found constructor
 * cached in constructorRef. toJson writes the six properties back in a fixed order.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.apollographql.apollo.compiler.parser.introspection.IntrospectionSchema.Field
import com.apollographql.apollo.compiler.parser.introspection.IntrospectionSchema.Field.Argument
import com.apollographql.apollo.compiler.parser.introspection.IntrospectionSchema.TypeRef
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntrospectionSchema_FieldJsonAdapter(moshi: Moshi) : JsonAdapter<Field>() {
    /**
     * The order of these keys fixes the indices that selectName returns, so the when branches in
     * fromJson must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "isDeprecated",
            "deprecationReason", "type", "args")

    /**
     * The third argument names the property in Moshi's error messages; name, isDeprecated, type
     * and args throw when the JSON holds a null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isDeprecated")

    private val typeRefAdapter: JsonAdapter<TypeRef> = moshi.adapter(TypeRef::class.java,
            emptySet(), "type")

    private val listOfArgumentAdapter: JsonAdapter<List<Argument>> = moshi.adapter(Types.newParameterizedType(List::class.java, Argument::class.java),
            emptySet(), "args")

    @Volatile
    private var constructorRef: Constructor<Field>? = null

    override fun toString(): String {
        // Capacity 47 is the exact length of the result: 21 characters for the prefix, 25 for the
        // class name and 1 for the parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("IntrospectionSchema.Field").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Field {
        var name: String? = null
        var description: String? = null
        var isDeprecated: Boolean = false
        var deprecationReason: String? = null
        var type: TypeRef? = null
        var args: List<Argument>? = null
        // Starts with every bit set; reading isDeprecated clears bit 2 and reading args clears bit
        // 5, so defaults apply only to keys that were absent.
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
                // description and deprecationReason have no mask bit, so an absent key and an
                // explicit null both pass null.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> {
                    isDeprecated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeprecated",
                            "isDeprecated", reader)
                    // Clears the 4 bit: mask goes from -1 to 0xfffffffb, so the constructor uses
                    // the decoded isDeprecated.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> deprecationReason = nullableStringAdapter.fromJson(reader)
                4 -> {
                    type = typeRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                5 -> {
                    args = listOfArgumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("args",
                            "args", reader)
                    // Clears the 32 bit; when both isDeprecated and args are present, mask ends as
                    // 0xffffffdb.
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Kotlin's synthetic defaults constructor fills in the properties whose mask bit is still set
        val localConstructor = constructorRef ?: Field::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, TypeRef::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // name and type have no default, so a missing key throws here, after the whole object has
        // been read; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            isDeprecated,
            deprecationReason,
            type ?: throw Util.missingProperty("type", "type", reader),
            args,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Field?) {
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
        writer.name("args")
        listOfArgumentAdapter.toJson(writer, value.args)
        writer.endObject()
    }
}
