/*
 * Holds one sort criterion for a GraphQL query. Key and direction are always written, and language
 * is written only when supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
    /** The metadata key to sort. */
    val key: kotlin.String,
    /** The language to sort by */
    val language: Input<kotlin.String> = Input.absent(),
    /** The sorting direction */
    val direction: SortDirection) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    if (language.defined) {
      // Only a defined language reaches this line; it goes through the LANGUAGE custom scalar
      // adapter, and an absent one leaves the field out.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The enum is sent as its raw string value.
    writer.writeString("direction", direction.rawValue)
  }
}
