/*
 * Holds an Attribute object from a GraphQL response (a key, an optional single value and a list of
 * language-tagged strings) and converts it in both directions. Reading goes through the companion
 * invoke, which reads each field by its RESPONSE_FIELDS index and builds every list item with
 * Value.invoke. Writing goes through marshaller, which writes the same fields by the same indexes.
 * FRAGMENT_DEFINITION is the query text that selects these fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType

data class AttributeFragment(
  val __typename: String = "Attribute",
  val key: String,
  val value: String?,
  val values: List<Value>
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], this@AttributeFragment.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AttributeFragment.key)
      writer.writeString(RESPONSE_FIELDS[2], this@AttributeFragment.value)
      writer.writeList(RESPONSE_FIELDS[3], this@AttributeFragment.values,
          { value, listItemWriter ->
        run {
          // The list arrives as a nullable lambda parameter, so a null list writes no items.
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller()) }
        }
      }
      )
    }
  }

  data class Value(
    val __typename: String = "I18NString",
    val language: String?,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
        // language is declared with forCustomType as CustomType.LANGUAGE, so it must go through
        // writeCustom, and the cast matches that declaration.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
            this@Value.language)
        writer.writeString(RESPONSE_FIELDS[2], this@Value.value)
      }
    }

    companion object {
      /**
       * Indexes 0 to 2 are shared by invoke and marshaller, so reordering entries breaks both
       * unless both are updated.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("language", "language", null, true, CustomType.LANGUAGE, null),
        ResponseField.forString("value", "value", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Value {
        // A missing __typename or value throws NullPointerException here, while language is
        // nullable and read without a check.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val language = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)
        val value = reader.readString(RESPONSE_FIELDS[2])!!
        return Value(
          __typename = __typename,
          language = language,
          value = value
        )
      }

      /**
       * Wraps invoke so Apollo can call it wherever a ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<Value> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = "fragment AttributeFragment on Attribute {\n" +
        "  __typename\n" +
        "  key\n" +
        "  value\n" +
        "  values {\n" +
        "    __typename\n" +
        "    language\n" +
        "    value\n" +
        "  }\n" +
        "}"

    /**
     * The index order is shared with invoke and marshaller; only "value" is marked nullable.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("key", "key", null, false, null),
      ResponseField.forString("value", "value", null, true, null),
      ResponseField.forList("values", "values", null, false, null)
    )

    operator fun invoke(reader: ResponseReader): AttributeFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val key = reader.readString(RESPONSE_FIELDS[1])!!
      val value = reader.readString(RESPONSE_FIELDS[2])
      // The outer !! throws if the list is absent, and map { it!! } throws on any null item, so
      // values is always a non-null list of non-null items.
      val values = reader.readList<AttributeFragment.Value>(RESPONSE_FIELDS[3]) { listItemReader ->
        listItemReader.readObject<AttributeFragment.Value> { reader ->
          Value.invoke(reader)
        }
      }!!.map { it!! }
      return AttributeFragment(
        __typename = __typename,
        key = key,
        value = value,
        values = values
      )
    }

    /**
     * Wraps invoke so Apollo can read this fragment through the ResponseFieldMapper interface.
     */
    fun Mapper(): ResponseFieldMapper<AttributeFragment> {
      return ResponseFieldMapper { invoke(it) }
    }
  }
}
