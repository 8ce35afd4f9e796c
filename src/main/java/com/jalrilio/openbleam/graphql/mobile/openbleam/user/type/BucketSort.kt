/*
 * Builds the sort part of a bucket query, where each of five fields may carry a SortDirection that
 * is written as that enum's rawValue string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketSort(
  val name: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Fields are checked and written in declaration order. An absent field is left out, while a
      // defined null still writes the key with a null value, so two sorts with the same directions
      // produce identical output.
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
}
