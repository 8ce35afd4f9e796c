/*
 * Describes a GraphQL input object for sorting contacts. Each of its thirteen properties can carry
 * a sort direction, and marshaller serializes only the properties that were set. A property left
 * at its Input.absent() default is skipped, so a caller builds an instance naming just the keys to
 * sort by. The writer receives each set key as a string taken from the direction's rawValue.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every property defaults to Input.absent(), so ContactSort() with no arguments marshals to an
 * empty object; passing dealerName = Input.fromNullable(x) adds only that key.
 */
data class ContactSort(
    val externalId: Input<SortDirection> = Input.absent(),
    val dealerEmail: Input<SortDirection> = Input.absent(),
    val dealerFirstName: Input<SortDirection> = Input.absent(),
    val dealerName: Input<SortDirection> = Input.absent(),
    val dealerCompanyBluetnetworkID: Input<SortDirection> = Input.absent(),
    val homeOwnerEmail: Input<SortDirection> = Input.absent(),
    val homeOwnerFirstName: Input<SortDirection> = Input.absent(),
    val homeOwnerName: Input<SortDirection> = Input.absent(),
    val createdBy: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent(),
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),
    val lastUpdateDate: Input<SortDirection> = Input.absent(),
    val installationCreationDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * The lambda runs when Apollo serializes the operation variables. Each block checks defined
   * before writing, and keys are emitted in declaration order, from externalId to
   * installationCreationDate.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (externalId.defined) {
      // value?.rawValue turns a defined Input holding null into a null string, so the key is still
      // written with null rather than left out.
      writer.writeString("externalId", externalId.value?.rawValue)
    }
    if (dealerEmail.defined) {
      writer.writeString("dealerEmail", dealerEmail.value?.rawValue)
    }
    if (dealerFirstName.defined) {
      writer.writeString("dealerFirstName", dealerFirstName.value?.rawValue)
    }
    if (dealerName.defined) {
      writer.writeString("dealerName", dealerName.value?.rawValue)
    }
    if (dealerCompanyBluetnetworkID.defined) {
      writer.writeString("dealerCompanyBluetnetworkID", dealerCompanyBluetnetworkID.value?.rawValue)
    }
    if (homeOwnerEmail.defined) {
      writer.writeString("homeOwnerEmail", homeOwnerEmail.value?.rawValue)
    }
    if (homeOwnerFirstName.defined) {
      writer.writeString("homeOwnerFirstName", homeOwnerFirstName.value?.rawValue)
    }
    if (homeOwnerName.defined) {
      writer.writeString("homeOwnerName", homeOwnerName.value?.rawValue)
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
    if (installationCreationDate.defined) {
      // Being the last block, this key is written after all others whenever several are defined.
      writer.writeString("installationCreationDate", installationCreationDate.value?.rawValue)
    }
  }
}
