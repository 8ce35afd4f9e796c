/*
 * Reads and writes the schema object of an introspection result: the query, mutation and
 * subscription root types plus the list of all types. Each member goes to an adapter obtained from
 * the Moshi instance at construction, and the list adapter is built for
 * List<IntrospectionSchema.Type>. fromJson accepts the members in any key order, collects them
 * into locals and builds the Schema only after the closing brace. toJson writes all four names in
 * a fixed order, each followed by its delegate's output.
 */
package com.apollographql.apollo.compiler.parser.introspection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * queryType:{name:"QueryRoot"},mutationType:{name:"PlaylistMutation"},subscriptionType:null,types:[{kind:"INTERFACE",name:"Node",description:"An object with an ID",fields:[{name:"id",description:"The id of the object.",args:[],type:{kind:"NON_NULL",name:null,ofType:{kind:"SCALAR",name:"ID",ofType:null}},isDeprecated:false,deprecationReason:null}],inputFields:null,interfaces:null,enumValues:null,possibleTypes:[{kind:"OBJECT",name:"Album",ofType:null},{kind:"OBJECT",name:"Artist",ofType:null}]},{kind:"INPUT_OBJECT",name:"AlbumInput",description:"",fields:null,inputFields:[{name:"album_name",description:"The name of the album",type:{kind:"NON_NULL",name:null,ofType:{kind:"SCALAR",name:"String",ofType:null}},defaultValue:null},{name:"country",description:"The country of the album. Format: ISO 3166-1 alpha-2",type:{kind:"SCALAR",name:"String",ofType:null},defaultValue:"null"},{name:"date",description:"The date the album was published. Format: ISO 8601",type:{kind:"SCALAR",name:"String",ofType:null},defaultValue:"null"},{name:"image",description:"The image name of the album.",type:{kind:"SCALAR",name:"String",ofType:null},defaultValue:"null"},{name:"url",description:"The URL of the album.",type:{kind:"SCALAR",name:"String",ofType:null},defaultValue:"null"},{name:"music_labels",description:"The set of music labels.",type:{kind:"LIST",name:null,ofType:{kind:"NON_NULL",name:null,ofType:{kind:"SCALAR",name:"String",ofType:null}}},defaultValue:"null"}],interfaces:null,enumValues:null,possibleTypes:null}],directives:[{name:"include",description:"",locations:["FIELD","FRAGMENT_SPREAD","INLINE_FRAGMENT"],args:[{name:"if",description:"",type:{kind:"NON_NULL",name:null,ofType:{kind:"SCALAR",name:"Boolean",ofType:null}},defaultValue:null}]}]
 * ```
 */
class IntrospectionQuery_SchemaJsonAdapter(moshi: Moshi) : JsonAdapter<IntrospectionQuery.Schema>() {
  /**
   * Positions 0 through 3 in this table are the branch numbers in fromJson's when, so this order
   * must stay in step with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryType", "mutationType",
      "subscriptionType", "types")

  private val nullableQueryTypeAdapter: JsonAdapter<IntrospectionQuery.QueryType> =
      moshi.adapter(IntrospectionQuery.QueryType::class.java, emptySet(), "queryType")

  private val nullableMutationTypeAdapter: JsonAdapter<IntrospectionQuery.MutationType> =
      moshi.adapter(IntrospectionQuery.MutationType::class.java, emptySet(), "mutationType")

  private val nullableSubscriptionTypeAdapter: JsonAdapter<IntrospectionQuery.SubscriptionType> =
      moshi.adapter(IntrospectionQuery.SubscriptionType::class.java, emptySet(), "subscriptionType")

  /**
   * Types.newParameterizedType builds the List<IntrospectionSchema.Type> type at runtime, because
   * a class literal alone cannot carry the element type, so Moshi returns a list adapter that
   * reads each element with the element adapter.
   */
  private val listOfTypeAdapter: JsonAdapter<List<IntrospectionSchema.Type>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IntrospectionSchema.Type::class.java),
      emptySet(), "types")

  override fun toString(): String = "GeneratedJsonAdapter(".plus("IntrospectionQuery.Schema").plus(")")

  override fun fromJson(reader: JsonReader): IntrospectionQuery.Schema {
    var queryType_: IntrospectionQuery.QueryType? = null
    var mutationType_: IntrospectionQuery.MutationType? = null
    var subscriptionType_: IntrospectionQuery.SubscriptionType? = null
    var types_: List<IntrospectionSchema.Type>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike types, these three branches store whatever the delegate returns without a null
        // check, so a null result leaves the local, and later the Schema field, null.
        0 -> queryType_ = nullableQueryTypeAdapter.fromJson(reader)
        1 -> mutationType_ = nullableMutationTypeAdapter.fromJson(reader)
        2 -> subscriptionType_ = nullableSubscriptionTypeAdapter.fromJson(reader)
        // The one required member: an explicit null throws here, with the first argument naming
        // the local variable and the second naming the JSON key in the error.
        3 -> types_ = listOfTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_",
            "types", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Root types absent from the input just stay null, but a missing types key throws, so {} is
    // rejected while {"types":[]} yields a Schema with an empty list and no roots.
    return IntrospectionQuery.Schema(
      queryType = queryType_,
      mutationType = mutationType_,
      subscriptionType = subscriptionType_,
      types = types_ ?: throw Util.missingProperty("types_", "types", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: IntrospectionQuery.Schema?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryType")
    nullableQueryTypeAdapter.toJson(writer, value.queryType)
    writer.name("mutationType")
    nullableMutationTypeAdapter.toJson(writer, value.mutationType)
    writer.name("subscriptionType")
    nullableSubscriptionTypeAdapter.toJson(writer, value.subscriptionType)
    writer.name("types")
    listOfTypeAdapter.toJson(writer, value.types)
    writer.endObject()
  }
}
