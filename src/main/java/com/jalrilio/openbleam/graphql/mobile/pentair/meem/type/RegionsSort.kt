/*
 * Holds up to eight optional sort directions for region results and turns them into a GraphQL
 * input object. Each field defaults to absent, and the marshaller visits them in declaration
 * order, writing only the ones the caller set.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegionsSort(
    val id: Input<SortDirection> = Input.absent(),
    val size: Input<SortDirection> = Input.absent(),
    val extracted: Input<SortDirection> = Input.absent(),
    val isExhausted: Input<SortDirection> = Input.absent(),
    val createdBy: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent(),
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),
    val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * An absent field is left out of the object entirely. A field that is defined but holds a null
   * value is still written, as a null string, because the safe call yields null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // For example, setting id to a direction writes that SortDirection's rawValue under the key
      // id.
      writer.writeString("id", id.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (extracted.defined) {
      writer.writeString("extracted", extracted.value?.rawValue)
    }
    if (isExhausted.defined) {
      writer.writeString("isExhausted", isExhausted.value?.rawValue)
    }
    if (createdBy.defined) {
      writer.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      writer.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
