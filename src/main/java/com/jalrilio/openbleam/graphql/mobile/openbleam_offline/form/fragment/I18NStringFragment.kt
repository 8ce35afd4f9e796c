/*
 * Models a localized string with an optional language tag and a required text value. invoke reads
 * the three fields by position from RESPONSE_FIELDS, and marshaller writes them back in the same
 * order. The template's title and label classes reach it through a fragment spread.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType

data class I18NStringFragment(
  val __typename: String = "I18NString",
  val language: String?,
  val value: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(RESPONSE_FIELDS[0], __typename)
    // language is a LANGUAGE custom scalar held as a String; a null value is passed on unchanged.
    it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, language)
    it.writeString(RESPONSE_FIELDS[2], value)
  }

  companion object {
    val FRAGMENT_DEFINITION: String =
        """fragment I18NStringFragment on I18NString {
  __typename
  language
  value
}"""

    /**
     * __typename and value throw through !! when absent; language may be null.
     */
    operator fun invoke(reader: ResponseReader): I18NStringFragment = with(reader) {
      I18NStringFragment(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          language = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          value = readString(RESPONSE_FIELDS[2])!!
      )
    }

    fun Mapper(): ResponseFieldMapper<I18NStringFragment> = ResponseFieldMapper { invoke(it) }

    /**
     * The order is __typename, language, value, and both invoke and marshaller rely on it.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("language", "language", null, true, CustomType.LANGUAGE, null), ResponseField.forString("value", "value", null, false, null))
  }
}
