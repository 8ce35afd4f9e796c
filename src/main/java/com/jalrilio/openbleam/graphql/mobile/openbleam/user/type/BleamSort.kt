package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * This input type is used to sort Bleams
 */
data class BleamSort (
  /**
   * Sort Bleam by ubCode
   */
  val ubcode: Input<SortDirection> = Input.absent(),
  /**
   * Sort Bleam by external ID
   */
  val externalId: Input<SortDirection> = Input.absent(),
  /**
   * Sort Bleam by author of creation
   */
  val createdBy: Input<SortDirection> = Input.absent(),
  /**
   * Sort Bleam by date of creation
   */
  val creationDate: Input<SortDirection> = Input.absent(),
  /**
   * Sort Bleam by author of last update
   */
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  /**
   * Sort Bleam by date of last update
   */
  val lastUpdateDate: Input<SortDirection> = Input.absent()
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Only fields whose Input is defined are written; absent ones are left out of the sort object
    // entirely. A defined field holding null is written as an explicit null, because rawValue is
    // read through a safe call. Each direction is sent as its rawValue string, not its enum name.
    writer ->  if(ubcode.defined) {
      val input = ubcode.value
      writer.writeString("ubcode", input?.rawValue)
    }
    if(externalId.defined) {
      val input = externalId.value
      writer.writeString("externalId", input?.rawValue)
    }
    if(createdBy.defined) {
      val input = createdBy.value
      writer.writeString("createdBy", input?.rawValue)
    }
    if(creationDate.defined) {
      val input = creationDate.value
      writer.writeString("creationDate", input?.rawValue)
    }
    if(lastUpdatedBy.defined) {
      val input = lastUpdatedBy.value
      writer.writeString("lastUpdatedBy", input?.rawValue)
    }
    if(lastUpdateDate.defined) {
      val input = lastUpdateDate.value
      writer.writeString("lastUpdateDate", input?.rawValue)
    }
  }
}
