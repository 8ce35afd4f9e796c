/*
 * Converts the compiler's Field nodes to and from JSON with Moshi. fromJson reads each member into
 * a local by its position in the options table. It records in a bit mask which defaultable
 * constructor parameters were present, then builds the Field through Kotlin's synthetic defaults
 * constructor, found by reflection and cached. toJson writes all thirteen members back in the
 * table's order. Nested values go through adapters fetched once from the Moshi instance at
 * construction, and the cached constructor is the only state shared across calls.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FieldJsonAdapter(moshi: Moshi) : JsonAdapter<Field>() {
  /**
   * Names are matched by index, so this order must match the numbered branches in fromJson; adding
   * or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("responseName", "fieldName",
      "type", "typeDescription", "args", "isConditional", "fields", "fragmentRefs",
      "inlineFragments", "description", "deprecationReason", "conditions", "sourceLocation")

  /**
   * One non-null String adapter serves responseName, fieldName, type, typeDescription and
   * description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "responseName")
  private val listOfArgumentAdapter: JsonAdapter<List<Argument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Argument::class.java), emptySet(),
      "args")
  /**
   * Looked up by the primitive boolean class to match the primitive parameter of the reflected
   * constructor.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isConditional")
  private val listOfFieldAdapter: JsonAdapter<List<Field>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Field::class.java), emptySet(),
      "fields")
  private val listOfFragmentRefAdapter: JsonAdapter<List<FragmentRef>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FragmentRef::class.java),
      emptySet(), "fragmentRefs")
  private val listOfInlineFragmentAdapter: JsonAdapter<List<InlineFragment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InlineFragment::class.java),
      emptySet(), "inlineFragments")
  /**
   * Same String lookup as stringAdapter, but its caller accepts a null result, so an explicit JSON
   * null for deprecationReason is kept instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deprecationReason")
  private val listOfConditionAdapter: JsonAdapter<List<Condition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Condition::class.java),
      emptySet(), "conditions")
  private val sourceLocationAdapter: JsonAdapter<SourceLocation> =
      moshi.adapter(SourceLocation::class.java, emptySet(), "sourceLocation")

  @Volatile
  private var constructorRef: Constructor<Field>? = null

  /**
   * Capacity 27 is exactly the length of "GeneratedJsonAdapter(Field)".
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Field").append(')')
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Field {
    var responseName: String? = null
    var fieldName: String? = null
    var type: String? = null
    var typeDescription: String? = null
    var args: List<Argument>? = null
    // Starts at false so a value always fills the primitive boolean slot; when the key is absent,
    // bit 5 of the mask stays set and the constructor uses its own default instead.
    var isConditional: Boolean? = false
    var fields: List<Field>? = null
    var fragmentRefsValue: List<FragmentRef>? = null
    var inlineFragmentsValue: List<InlineFragment>? = null
    var descriptionValue: String? = null
    var descriptionOptionalValue: String? = null
    var conditions: List<Condition>? = null
    var sourceLocation: SourceLocation? = null
    // All bits start set, meaning every defaultable parameter takes its default; each branch
    // clears the bit at its parameter index (args is parameter 4, so 0xffffffef clears bit 4).
    // Example: an object carrying only args and fields ends with 0xffffffaf, leaving bits 5, 8, 9,
    // 10 and 11 set, so isConditional, inlineFragments, description, deprecationReason and
    // conditions fall back to their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a non-null member fails here while still reading, whereas an
          // absent member is only detected after endObject. A repeated key simply overwrites the
          // earlier value.
          responseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseName", "responseName", reader)
        }
        1 -> {
          fieldName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldName", "fieldName", reader)
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        3 -> {
          typeDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeDescription", "typeDescription", reader)
        }
        4 -> {
          args = listOfArgumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("args", "args", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          isConditional = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConditional", "isConditional", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          fields = listOfFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          fragmentRefsValue = listOfFragmentRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragmentRefs", "fragmentRefs", reader)
        }
        8 -> {
          inlineFragmentsValue = listOfInlineFragmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inlineFragments", "inlineFragments", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          descriptionValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          // No null check: deprecationReason may be null, and clearing bit 10 makes even an
          // explicit null override the constructor's default.
          descriptionOptionalValue = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          conditions = listOfConditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions", "conditions", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          sourceLocation = sourceLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceLocation", "sourceLocation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both name and value are skipped because selectName does not consume a name it fails to
          // match; unknown keys are therefore ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the thirteen property types, then one Int mask, then the marker class,
    // matching Kotlin's synthetic defaults constructor. Reflection runs only while the cache is
    // empty.
    val localConstructor: Constructor<Field> = this.constructorRef ?:
        Field::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, List::class.java,
        Boolean::class.javaPrimitiveType, List::class.java, List::class.java, List::class.java,
        String::class.java, String::class.java, List::class.java, SourceLocation::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // responseName, fieldName, type, typeDescription, fragmentRefs and sourceLocation throw a
    // missing-property error when absent. The others pass through as null or false and depend on
    // their mask bits. The trailing null fills the marker slot.
    return localConstructor.newInstance(
        responseName ?: throw Util.missingProperty("responseName", "responseName", reader),
        fieldName ?: throw Util.missingProperty("fieldName", "fieldName", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        typeDescription ?: throw Util.missingProperty("typeDescription", "typeDescription", reader),
        args,
        isConditional,
        fields,
        fragmentRefsValue ?: throw Util.missingProperty("fragmentRefs", "fragmentRefs", reader),
        inlineFragmentsValue,
        descriptionValue,
        descriptionOptionalValue,
        conditions,
        sourceLocation ?: throw Util.missingProperty("sourceLocation", "sourceLocation", reader),
        mask,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * Rejects null instead of writing JSON null; nullable Field values need the nullSafe() wrapper
   * named in the message.
   */
  override fun toJson(writer: JsonWriter, value: Field?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every member is written, defaulted ones included, in the options-table order, so output read
    // back by fromJson reaches each branch once.
    writer.beginObject()
    writer.name("responseName")
    stringAdapter.toJson(writer, value.responseName)
    writer.name("fieldName")
    stringAdapter.toJson(writer, value.fieldName)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("typeDescription")
    stringAdapter.toJson(writer, value.typeDescription)
    writer.name("args")
    listOfArgumentAdapter.toJson(writer, value.args)
    writer.name("isConditional")
    booleanAdapter.toJson(writer, value.isConditional)
    writer.name("fields")
    listOfFieldAdapter.toJson(writer, value.fields)
    writer.name("fragmentRefs")
    listOfFragmentRefAdapter.toJson(writer, value.fragmentRefs)
    writer.name("inlineFragments")
    listOfInlineFragmentAdapter.toJson(writer, value.inlineFragments)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("deprecationReason")
    nullableStringAdapter.toJson(writer, value.deprecationReason)
    writer.name("conditions")
    listOfConditionAdapter.toJson(writer, value.conditions)
    writer.name("sourceLocation")
    sourceLocationAdapter.toJson(writer, value.sourceLocation)
    writer.endObject()
  }
}
