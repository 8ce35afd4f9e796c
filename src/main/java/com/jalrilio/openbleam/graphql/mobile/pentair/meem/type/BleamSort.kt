/*
 * Describes how a GraphQL query input sorts results, with an optional SortDirection for each of
 * six record fields, and turns it into input fields for Apollo. Each field defaults to absent, so
 * callers set only the fields they want to sort by.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BleamSort(
  val ubcode: Input<SortDirection> = Input.absent(),
  val externalId: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Only fields whose Input is defined are written, in constructor order, and each is written as
   * its direction's raw string. Absent fields are left out entirely.
   */
  override fun marshaller() = InputFieldMarshaller { writer: InputFieldWriter ->
    if (ubcode.defined) {
      // If the Input is defined but holds null, the safe call passes null, so the field is written
      // as an explicit null instead of being omitted.
      writer.writeString("ubcode", ubcode.value?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value?.rawValue)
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
