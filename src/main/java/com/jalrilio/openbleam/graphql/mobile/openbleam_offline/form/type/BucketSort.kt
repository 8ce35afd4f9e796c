/*
 * Encodes the sort direction chosen for each bucket column as a GraphQL input object, sending each
 * direction as its enum's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class BucketSort(
  val name: Input<SortDirection?> = Input.absent(),
  val createdBy: Input<SortDirection?> = Input.absent(),
  val creationDate: Input<SortDirection?> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection?> = Input.absent(),
  val lastUpdateDate: Input<SortDirection?> = Input.absent()
) : InputType {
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
