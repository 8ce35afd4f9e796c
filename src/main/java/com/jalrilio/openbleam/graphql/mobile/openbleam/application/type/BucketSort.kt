/*
 * Holds optional sort directions for five bucket fields and turns them into GraphQL input. Each
 * field is an Apollo Input, and the marshaller writes only the fields marked defined, sending the
 * enum's raw string, so absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Bucket sort items
 * Describes how to sort search results
 */
data class BucketSort(
  val name: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * A field that is defined but holds a null value is still written, as an explicit null under its
   * key.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      writer.writeString("name", name.value?.rawValue)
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
