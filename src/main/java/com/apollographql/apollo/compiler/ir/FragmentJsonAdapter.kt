/*
 * Converts a Fragment to and from a JSON object with eleven named properties, handing each value
 * to an adapter obtained from the supplied Moshi instance. Reading matches each key against a
 * precomputed options table whose positions select the when branches, stores each value in a
 * nullable local, and then checks every local before building the Fragment. Writing emits all
 * eleven properties in one fixed order. Nulls are rejected in both directions: a JSON null for any
 * property, a property that never appears, or a null Fragment passed to toJson all throw.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FragmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Fragment>() {
    /**
     * The position of each name in this list is the branch number used in fromJson, so "fields" is
     * 5 and "packageName" is 10; reordering these names without renumbering the branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fragmentName", 
        "source", 
        "description", 
        "typeCondition", 
        "possibleTypes", 
        "fields", 
        "fragmentRefs", 
        "inlineFragments", 
        "filePath", 
        "sourceLocation", 
        "packageName")

    /**
     * This one adapter serves all six String properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fragmentName")

    /**
     * The parameterized type keeps the String element type for Moshi's lookup, which a raw List
     * class would lose; the adapters below are built the same way.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "possibleTypes")

    private val listOfFieldAdapter: JsonAdapter<List<Field>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Field::class.java), emptySet(), "fields")

    private val listOfFragmentRefAdapter: JsonAdapter<List<FragmentRef>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FragmentRef::class.java), emptySet(), "fragmentRefs")

    private val listOfInlineFragmentAdapter: JsonAdapter<List<InlineFragment>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InlineFragment::class.java), emptySet(),
            "inlineFragments")

    private val sourceLocationAdapter: JsonAdapter<SourceLocation> =
        moshi.adapter(SourceLocation::class.java, emptySet(), "sourceLocation")

    /**
     * The capacity of 30 is the exact result length: "GeneratedJsonAdapter(" is 21 characters,
     * "Fragment" adds 8 and ")" adds 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Fragment").append(')')
    }

    /**
     * The reader must be positioned at the start of an object. Keys may arrive in any order, and
     * if a key is repeated, its later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Fragment {
        // A null local means the property has not been seen yet; the checks after endObject rely
        // on this.
        var fragmentName: String? = null
        var source: String? = null
        var description: String? = null
        var typeCondition: String? = null
        var possibleTypes: List<String>? = null
        var fields: List<Field>? = null
        var fragmentRefs: List<FragmentRef>? = null
        var inlineFragments: List<InlineFragment>? = null
        var filePath: String? = null
        var sourceLocation: SourceLocation? = null
        var packageName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once with unexpectedNull, unlike an absent
                // key, which is reported only after the whole object has been read.
                0 -> fragmentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragmentName",
                    "fragmentName", reader)
                1 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
                    reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                3 -> typeCondition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeCondition",
                    "typeCondition", reader)
                4 -> possibleTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("possibleTypes",
                    "possibleTypes", reader)
                5 -> fields = listOfFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields",
                    reader)
                6 -> fragmentRefs = listOfFragmentRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragmentRefs",
                    "fragmentRefs", reader)
                7 -> inlineFragments = listOfInlineFragmentAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("inlineFragments", "inlineFragments", reader)
                8 -> filePath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filePath", "filePath",
                    reader)
                9 -> sourceLocation = sourceLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceLocation",
                    "sourceLocation", reader)
                10 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
                    "packageName", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName must come first;
                    // skipValue then discards the whole value, nested objects included, so unknown
                    // keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before validating, because only then is it known that no
        // further keys will arrive.
        reader.endObject()
        // The checks run in declaration order, so the first missing property is the one reported;
        // if both source and filePath are absent, the error names source.
        if (fragmentName == null) {
            throw Util.missingProperty("fragmentName", "fragmentName", reader)
        }
        if (source == null) {
            throw Util.missingProperty("source", "source", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        if (typeCondition == null) {
            throw Util.missingProperty("typeCondition", "typeCondition", reader)
        }
        if (possibleTypes == null) {
            throw Util.missingProperty("possibleTypes", "possibleTypes", reader)
        }
        if (fields == null) {
            throw Util.missingProperty("fields", "fields", reader)
        }
        if (fragmentRefs == null) {
            throw Util.missingProperty("fragmentRefs", "fragmentRefs", reader)
        }
        if (inlineFragments == null) {
            throw Util.missingProperty("inlineFragments", "inlineFragments", reader)
        }
        if (filePath == null) {
            throw Util.missingProperty("filePath", "filePath", reader)
        }
        if (sourceLocation == null) {
            throw Util.missingProperty("sourceLocation", "sourceLocation", reader)
        }
        if (packageName == null) {
            throw Util.missingProperty("packageName", "packageName", reader)
        }
        // Every local has passed its null check by this point, so each one smart-casts to the
        // non-null type the constructor requires.
        return Fragment(
            fragmentName = fragmentName,
            source = source,
            description = description,
            typeCondition = typeCondition,
            possibleTypes = possibleTypes,
            fields = fields,
            fragmentRefs = fragmentRefs,
            inlineFragments = inlineFragments,
            filePath = filePath,
            sourceLocation = sourceLocation,
            packageName = packageName
        )
    }

    /**
     * Writes names explicitly rather than through options, so the output order is exactly the
     * order of these calls.
     */
    override fun toJson(writer: JsonWriter, value: Fragment?) {
        // A null Fragment cannot be written as JSON null here; callers who need that must use the
        // nullSafe wrapper the message names.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fragmentName")
        stringAdapter.toJson(writer, value.fragmentName)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("typeCondition")
        stringAdapter.toJson(writer, value.typeCondition)
        writer.name("possibleTypes")
        listOfStringAdapter.toJson(writer, value.possibleTypes)
        writer.name("fields")
        listOfFieldAdapter.toJson(writer, value.fields)
        writer.name("fragmentRefs")
        listOfFragmentRefAdapter.toJson(writer, value.fragmentRefs)
        writer.name("inlineFragments")
        listOfInlineFragmentAdapter.toJson(writer, value.inlineFragments)
        writer.name("filePath")
        stringAdapter.toJson(writer, value.filePath)
        writer.name("sourceLocation")
        // Each nested value is written by its own adapter, so the shape of sourceLocation and of
        // the list elements is decided there.
        sourceLocationAdapter.toJson(writer, value.sourceLocation)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.endObject()
    }
}
