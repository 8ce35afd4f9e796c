/*
 * Converts InlineFragment to and from JSON with Moshi, handing each property to a nested adapter
 * that is built once from the given Moshi instance. Reading accepts the eight known keys in any
 * order and records which properties with defaults were present in a bitmask. It then builds the
 * object through a reflective constructor that is cached after the first read. Writing always
 * emits all eight keys in a fixed order.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InlineFragmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InlineFragment>() {
  /**
   * selectName returns an index into this list, so the order must match branches 0 to 7 in
   * fromJson; reordering a name would send its value into the wrong variable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("typeCondition",
      "possibleTypes", "description", "fields", "inlineFragments", "fragments",
      "sourceLocation", "conditions")

  /**
   * Used for both typeCondition and description; the last argument only names the property in
   * Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "typeCondition")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "possibleTypes")

  private val listOfFieldAdapter: JsonAdapter<List<Field>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Field::class.java), emptySet(),
      "fields")

  private val listOfInlineFragmentAdapter: JsonAdapter<List<InlineFragment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InlineFragment::class.java),
      emptySet(), "inlineFragments")

  private val listOfFragmentRefAdapter: JsonAdapter<List<FragmentRef>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FragmentRef::class.java),
      emptySet(), "fragments")

  private val sourceLocationAdapter: JsonAdapter<SourceLocation> =
      moshi.adapter(SourceLocation::class.java, emptySet(), "sourceLocation")

  private val listOfConditionAdapter: JsonAdapter<List<com.apollographql.apollo.compiler.ir.Condition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Condition::class.java),
      emptySet(), "conditions")

  /**
   * Filled on the first fromJson call; if threads race, each only repeats the reflective lookup
   * and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<InlineFragment>? = null

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("InlineFragment").append(')') }

  override fun fromJson(reader: JsonReader): InlineFragment {
    // Starts with every bit set. A set bit tells Kotlin's default-argument constructor to use the
    // declared default for that parameter. Only bit 1 (possibleTypes) and bit 7 (conditions) are
    // ever cleared. For example, with both keys present the mask is -1 and ~2 and ~128 = -131, and
    // with only possibleTypes it is -3.
    var mask = -1
    var typeCondition: String? = null
    var possibleTypes: List<String>? = null
    var desc: String? = null
    var fields: List<Field>? = null
    var inlineFragments: List<InlineFragment>? = null
    var fragmentRefs: List<FragmentRef>? = null
    var sourceLocation: SourceLocation? = null
    var conditions: List<Condition>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here for every key, including possibleTypes and
          // conditions; only an absent key falls back to a default.
          typeCondition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeCondition", "typeCondition", reader)
        }

        1 -> {
          possibleTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("possibleTypes", "possibleTypes", reader)
          // Clears bit 1 (value 2), which belongs to the second constructor parameter, so the
          // parsed list is used instead of the default.
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        }

        3 -> {
          fields = listOfFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
        }

        4 -> {
          inlineFragments = listOfInlineFragmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inlineFragments", "inlineFragments", reader)
        }

        5 -> {
          fragmentRefs = listOfFragmentRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragments", "fragments", reader)
        }

        6 -> {
          sourceLocation = sourceLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceLocation", "sourceLocation", reader)
        }

        7 -> {
          conditions = listOfConditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions", "conditions", reader)
          // Clears bit 7 (value 128), which belongs to the eighth parameter, conditions.
          mask = mask and 0xffffff7f.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, including any nested object or array, so the next hasNext
          // call lands on the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looks up the synthetic constructor Kotlin emits for default parameters: the eight
    // properties, then the int mask, then a marker argument that is passed as null.
    val localConstructor: Constructor<InlineFragment> = this.constructorRef ?:
        InlineFragment::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        String::class.java, List::class.java, List::class.java, List::class.java,
        SourceLocation::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required keys are checked only after endObject, so a missing one throws after the whole
    // object has been read. possibleTypes and conditions may be null here because their mask bits
    // are still set.
    return localConstructor.newInstance(
        typeCondition ?: throw Util.missingProperty("typeCondition", "typeCondition", reader),
        possibleTypes,
        desc ?: throw Util.missingProperty("description", "description", reader),
        fields ?: throw Util.missingProperty("fields", "fields", reader),
        inlineFragments ?: throw Util.missingProperty("inlineFragments", "inlineFragments", reader),
        fragmentRefs ?: throw Util.missingProperty("fragments", "fragments", reader),
        sourceLocation ?: throw Util.missingProperty("sourceLocation", "sourceLocation", reader),
        conditions, // optional
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: InlineFragment?) {
    if (value == null) {
      // Only non-null values are accepted; callers that need null must use the nullSafe wrapper,
      // which writes JSON null instead of calling this method.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys follow the same order as options, although fromJson accepts them in any order.
    writer.beginObject()
    writer.name("typeCondition")
    stringAdapter.toJson(writer, value.typeCondition)
    writer.name("possibleTypes")
    listOfStringAdapter.toJson(writer, value.possibleTypes)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("fields")
    listOfFieldAdapter.toJson(writer, value.fields)
    writer.name("inlineFragments")
    listOfInlineFragmentAdapter.toJson(writer, value.inlineFragments)
    writer.name("fragments")
    listOfFragmentRefAdapter.toJson(writer, value.fragments)
    writer.name("sourceLocation")
    sourceLocationAdapter.toJson(writer, value.sourceLocation)
    writer.name("conditions")
    listOfConditionAdapter.toJson(writer, value.conditions)
    writer.endObject()
  }
}
