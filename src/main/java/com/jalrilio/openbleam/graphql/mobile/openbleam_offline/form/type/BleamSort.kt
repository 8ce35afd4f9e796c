/*
 * Holds the sort criteria for a GraphQL query as six optional SortDirection fields, one per
 * sortable attribute. The marshaller writes each defined field as the direction's rawValue string
 * and skips absent ones, so only the attributes a caller sets reach the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class BleamSort(
    val ubcode: Input<SortDirection?> = Input.absent(),
    val externalId: Input<SortDirection?> = Input.absent(),
    val createdBy: Input<SortDirection?> = Input.absent(),
    val creationDate: Input<SortDirection?> = Input.absent(),
    val lastUpdatedBy: Input<SortDirection?> = Input.absent(),
    val lastUpdateDate: Input<SortDirection?> = Input.absent()
) : InputType {
  /**
   * Fields are written in declaration order, one key per defined Input.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (ubcode.defined) {
      // A defined Input holding null writes an explicit null through the safe call:
      // Input.fromNullable(null) sends "ubcode": null, while the default Input.absent() sends
      // nothing.
      writer.writeString("ubcode", (ubcode.value)?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId", (externalId.value)?.rawValue)
    }
    if (createdBy.defined) {
      writer.writeString("createdBy", (createdBy.value)?.rawValue)
    }
    if (creationDate.defined) {
      writer.writeString("creationDate", (creationDate.value)?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      writer.writeString("lastUpdatedBy", (lastUpdatedBy.value)?.rawValue)
    }
    if (lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate", (lastUpdateDate.value)?.rawValue)
    }
  }
}
