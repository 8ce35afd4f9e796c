/*
 * Builds the GraphQL input object that orders a regions query, with one optional sort direction
 * per column. Every property defaults to absent, and marshaller writes only the properties the
 * caller set, each as its SortDirection raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegionsSort (
        val id: Input<SortDirection> = Input.absent(),
        val size: Input<SortDirection> = Input.absent(),
        val extracted: Input<SortDirection> = Input.absent(),
        val isExhausted: Input<SortDirection> = Input.absent(),
        val createdBy: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent(),
        val lastUpdatedBy: Input<SortDirection> = Input.absent(),
        val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (id.defined) {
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
