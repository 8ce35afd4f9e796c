/*
 * Converts ApolloMetadata to and from a JSON object with Moshi. The constructor asks the given
 * Moshi for one delegate adapter per property type, and both directions route each property
 * through its delegate. fromJson matches keys against `options` by index and collects values in
 * any key order, then builds the object. toJson always writes all eight keys in a fixed order.
 */
package com.apollographql.apollo.compiler

import com.apollographql.apollo.compiler.ir.Fragment
import com.apollographql.apollo.compiler.parser.introspection.IntrospectionQuery
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApolloMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<ApolloMetadata>() {
  /**
   * The position of each name is the index that selectName returns in fromJson. Reordering or
   * inserting names means renumbering the `when` branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("schema",
          "fragments",
          "types",
          "schemaPackageName",
          "moduleName",
          "generateKotlinModels",
          "pluginVersion",
          "customTypesMap")

  private val nullableWrapperAdapter: JsonAdapter<IntrospectionQuery.Wrapper?> = moshi.adapter(IntrospectionQuery.Wrapper::class.java,
          emptySet(), "schema")

  private val listOfFragmentAdapter: JsonAdapter<List<Fragment>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, Fragment::class.java),
          emptySet(), "fragments")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
          moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
          "types")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "schemaPackageName")

  /**
   * Shared by moduleName and pluginVersion, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "moduleName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
          "generateKotlinModels")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
          moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "customTypesMap")

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ApolloMetadata").append(')') }

  /**
   * Every local starts null, so a null after the loop means the key never appeared. schema and
   * schemaPackageName may stay null, but the other six then throw missingProperty. A repeated key
   * simply overwrites the earlier value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): ApolloMetadata {
    var schema: IntrospectionQuery.Wrapper? = null
    var fragments: List<Fragment>? = null
    var types: Set<String>? = null
    var schemaPackageName: String? = null
    var moduleName: String? = null
    var generateKotlinModels: Boolean? = null
    var pluginVersion: String? = null
    var customTypesMap: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the key's index in `options`, for example 2 for "types", or -1 for an
      // unrecognised key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key, so
          // unknown keys are ignored instead of failing.
          reader.skipValue()
        }
        // No null check here, because schema is allowed to be absent or an explicit JSON null.
        0 -> schema = nullableWrapperAdapter.fromJson(reader)
        1 -> {
            // An explicit JSON null for a required property fails at once with unexpectedNull. A
            // key that is merely absent is reported after the loop instead.
            fragments = listOfFragmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragments", "fragments", reader)
        }
        2 -> {
            types = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_", "types", reader)
        }
        3 -> schemaPackageName = nullableStringAdapter.fromJson(reader)
        4 -> {
            moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName", "moduleName", reader)
        }
        5 -> {
            generateKotlinModels = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generateKotlinModels", "generateKotlinModels", reader)
        }
        6 -> {
            pluginVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pluginVersion", "pluginVersion", reader)
        }
        7 -> {
            customTypesMap = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customTypesMap", "customTypesMap", reader)
        }
      }
    }
    // Consumes the closing brace; the checks below only run once the whole object has been read.
    reader.endObject()
    return ApolloMetadata(
        schema = schema,
        fragments = fragments ?: throw Util.missingProperty("fragments", "fragments", reader),
        types = types ?: throw Util.missingProperty("types_", "types", reader),
        schemaPackageName = schemaPackageName,
        moduleName = moduleName ?: throw Util.missingProperty("moduleName", "moduleName", reader),
        generateKotlinModels = generateKotlinModels ?: throw Util.missingProperty("generateKotlinModels", "generateKotlinModels", reader),
        pluginVersion = pluginVersion ?: throw Util.missingProperty("pluginVersion", "pluginVersion", reader),
        customTypesMap = customTypesMap ?: throw Util.missingProperty("customTypesMap", "customTypesMap", reader)
    )
  }

  /**
   * The eight keys are written in the same order as `options`. The two nullable properties go
   * through their nullable delegates, so a null schema or schemaPackageName reaches the writer
   * rather than being dropped here.
   */
  override fun toJson(writer: JsonWriter, value: ApolloMetadata?) {
    // A null top-level value is rejected. Callers that need to write null must use the nullSafe
    // wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schema")
    nullableWrapperAdapter.toJson(writer, value.schema)
    writer.name("fragments")
    listOfFragmentAdapter.toJson(writer, value.fragments)
    writer.name("types")
    setOfStringAdapter.toJson(writer, value.types)
    writer.name("schemaPackageName")
    nullableStringAdapter.toJson(writer, value.schemaPackageName)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value.moduleName)
    writer.name("generateKotlinModels")
    booleanAdapter.toJson(writer, value.generateKotlinModels)
    writer.name("pluginVersion")
    stringAdapter.toJson(writer, value.pluginVersion)
    writer.name("customTypesMap")
    mapOfStringStringAdapter.toJson(writer, value.customTypesMap)
    writer.endObject()
  }
}
