/*
 * Turns one sort specification for regions into GraphQL input, with one optional key per sortable
 * column. Each key is written only when its Input is defined, and it is written as the rawValue
 * string of its SortDirection. For example, RegionsSort(size = Input.optional(dir)) writes only
 * "size", because the other seven keys keep the Input.absent() default.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A key that is defined but holds null passes null through the safe call. That key is then
      // sent as an explicit null instead of being left out.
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
}
