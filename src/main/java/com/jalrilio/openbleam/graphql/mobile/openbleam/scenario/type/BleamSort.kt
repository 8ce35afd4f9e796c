/*
 * Holds optional sort directions for six bleam fields as a GraphQL input object, and writes only
 * the fields the caller set when the request variables are serialized.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every field defaults to absent, so a caller sets only the fields to sort on; for example,
 * setting just creationDate writes that single key.
 */
data class BleamSort(
  val ubcode: Input<SortDirection> = Input.absent(),
  val externalId: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Absent fields are left out of the output, while a defined field whose value is null is written
   * as an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (ubcode.defined) {
      // Each direction is sent as its enum rawValue string, not its Kotlin constant name.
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
