/*
 * Describes sort directions for a regions query as an Apollo input object, one optional direction
 * per column. The marshaller turns it into request fields: each column that was set is written as
 * a string under its own name, in the order the properties are declared, and unset columns are
 * left out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every property defaults to absent, so a caller names only the columns to sort by and the rest
 * never reach the request.
 */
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
   * The returned marshaller reads the property values when marshal runs, not when it is created.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Only absent inputs are skipped; an input explicitly set to null is still defined, so its
      // key is written with a null string value.
      if (id.defined) {
        // The direction is sent as its rawValue string rather than as the enum constant itself.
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
