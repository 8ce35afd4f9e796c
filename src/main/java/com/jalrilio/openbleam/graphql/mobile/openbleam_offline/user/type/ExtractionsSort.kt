/*
 * Builds the sort argument for extraction queries. Each of the four fields holds an optional sort
 * direction, and the marshaller writes only the fields that were set, using the direction's raw
 * string value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsSort(
        val id: Input<SortDirection> = Input.absent(),
        val size: Input<SortDirection> = Input.absent(),
        val createdBy: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A field left at Input.absent() is left out of the request, while a field set with a null
      // value is still written, as an explicit null.
      if (id.defined) {
        writer.writeString("id", id.value?.rawValue)
      }
      if (size.defined) {
        writer.writeString("size", size.value?.rawValue)
      }
      if (createdBy.defined) {
        writer.writeString("createdBy", createdBy.value?.rawValue)
      }
      if (creationDate.defined) {
        writer.writeString("creationDate", creationDate.value?.rawValue)
      }
    }
  }
}
