/*
 * Describes how to sort extractions as a GraphQL input object. Each of the four fields holds an
 * optional SortDirection, and the marshaller writes only the fields that were set, as the
 * direction's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Type: INPUT_OBJECT

data class ExtractionsSort (
  val id: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Checking defined rather than the value keeps two cases apart: Input.absent() leaves the
      // key out entirely, while a defined Input whose value is null writes the key as null.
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
