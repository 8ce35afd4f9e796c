/*
 * Builds a GraphQL sort input for extractions, writing each sort field's direction as its raw
 * string, and only for the fields that were given.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractionsSort(
  val id: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // An absent Input leaves the key out of the request; a defined Input holding null still writes
    // the key, with a null value.
    if (id.defined) {
      it.writeString("id", id.value?.rawValue)
    }
    if (size.defined) {
      it.writeString("size", size.value?.rawValue)
    }
    if (createdBy.defined) {
      it.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.rawValue)
    }
  }
}
