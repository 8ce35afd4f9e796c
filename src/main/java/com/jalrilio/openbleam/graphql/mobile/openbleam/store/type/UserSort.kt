/*
 * Holds a per-field sort direction for a user query and serializes it as a GraphQL input object.
 * Each property wraps a SortDirection in an Input, and the marshaller writes only the properties
 * marked defined. Absent properties are left out of the object entirely rather than sent as null.
 * Keys are written in the order of the if blocks.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every property defaults to Input.absent(), so UserSort() produces an empty object. Setting only
 * creationDate produces an object with the single key creationDate.
 */
data class UserSort (
  val id: Input<SortDirection> = Input.absent(),
  val email: Input<SortDirection> = Input.absent(),
  val firstName: Input<SortDirection> = Input.absent(),
  val name: Input<SortDirection> = Input.absent(),
  val disabled: Input<SortDirection> = Input.absent(),
  val emailVerificationStatus: Input<SortDirection> = Input.absent(),
  val verified: Input<SortDirection> = Input.absent(),
  val ubcode: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent(),
  val lastPasswordChangeDate: Input<SortDirection> = Input.absent(),
  val lastDisableDate: Input<SortDirection> = Input.absent(),
  val lastVerificationEmailSentDate: Input<SortDirection> = Input.absent(),
  val lastEmailVerificationDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * The lambda reads the properties when the writer runs it. Each key string must match the schema
   * field name, and the enum goes out as its rawValue string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // value?.rawValue means a defined Input holding null is written as an explicit null, which
      // is different from leaving the key out.
      writer.writeString("id", id.value?.rawValue)
    }
    if (email.defined) {
      writer.writeString("email", email.value?.rawValue)
    }
    if (firstName.defined) {
      writer.writeString("firstName", firstName.value?.rawValue)
    }
    if (name.defined) {
      writer.writeString("name", name.value?.rawValue)
    }
    if (disabled.defined) {
      writer.writeString("disabled", disabled.value?.rawValue)
    }
    if (emailVerificationStatus.defined) {
      writer.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
    }
    if (verified.defined) {
      writer.writeString("verified", verified.value?.rawValue)
    }
    if (ubcode.defined) {
      writer.writeString("ubcode", ubcode.value?.rawValue)
    }
    if (creationDate.defined) {
      writer.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
    if (lastPasswordChangeDate.defined) {
      writer.writeString("lastPasswordChangeDate", lastPasswordChangeDate.value?.rawValue)
    }
    if (lastDisableDate.defined) {
      writer.writeString("lastDisableDate", lastDisableDate.value?.rawValue)
    }
    if (lastVerificationEmailSentDate.defined) {
      writer.writeString("lastVerificationEmailSentDate", lastVerificationEmailSentDate.value?.rawValue)
    }
    if (lastEmailVerificationDate.defined) {
      // A new field needs both a constructor property and a matching block here; otherwise it is
      // never sent.
      writer.writeString("lastEmailVerificationDate", lastEmailVerificationDate.value?.rawValue)
    }
  }
}
