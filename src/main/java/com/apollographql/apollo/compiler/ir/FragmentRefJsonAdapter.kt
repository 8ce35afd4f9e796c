/*
 * Converts a FragmentRef to and from a JSON object with the keys name, conditions and
 * sourceLocation, taking each value's adapter from the supplied Moshi instance. Reading collects
 * the values into nullable locals, skips unknown keys, and then requires all three before
 * constructing the object. Writing emits all three keys in fixed order and rejects a null value.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FragmentRefJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FragmentRef>() {
    /**
     * Indices 0 to 2 here are the branch numbers in fromJson, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", 
        "conditions", 
        "sourceLocation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfConditionAdapter: JsonAdapter<List<Condition>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Condition::class.java), emptySet(), "conditions")

    private val sourceLocationAdapter: JsonAdapter<SourceLocation> =
        moshi.adapter(SourceLocation::class.java, emptySet(), "sourceLocation")

    /**
     * The capacity of 33 is the exact result length: 21 for "GeneratedJsonAdapter(", 11 for
     * "FragmentRef" and 1 for ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("FragmentRef").append(')')
    }

    override fun fromJson(reader: JsonReader): FragmentRef {
        var name: String? = null
        var conditions: List<Condition>? = null
        var sourceLocation: SourceLocation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately, while an absent key is caught by the checks
                // after endObject; if a key is repeated, its last value wins.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> conditions = listOfConditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions",
                    "conditions", reader)
                2 -> sourceLocation = sourceLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceLocation",
                    "sourceLocation", reader)
                -1 -> {
                    // The name is skipped first because selectName does not consume a name it
                    // fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If several keys are missing, only the first in this order is reported.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (conditions == null) {
            throw Util.missingProperty("conditions", "conditions", reader)
        }
        if (sourceLocation == null) {
            throw Util.missingProperty("sourceLocation", "sourceLocation", reader)
        }
        return FragmentRef(
            name = name,
            conditions = conditions,
            sourceLocation = sourceLocation
        )
    }

    /**
     * A null value throws rather than writing JSON null; the nullSafe wrapper is required for
     * nullable output.
     */
    override fun toJson(writer: JsonWriter, value: FragmentRef?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("conditions")
        listOfConditionAdapter.toJson(writer, value.conditions)
        writer.name("sourceLocation")
        sourceLocationAdapter.toJson(writer, value.sourceLocation)
        writer.endObject()
    }
}
