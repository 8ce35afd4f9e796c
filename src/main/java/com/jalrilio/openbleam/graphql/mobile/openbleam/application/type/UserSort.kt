/*
 * Builds the sort part of a GraphQL user query as an Apollo input object, where each user field
 * can carry a SortDirection. The marshaller turns the set fields into request entries that map the
 * field name to the direction's string. Fields start absent and only defined ones are written, so
 * a caller sorts by just the fields it sets.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to Input.absent(), so UserSort() with no arguments writes no keys at all.
 */
data class UserSort(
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
   * Fields are written in declaration order, from id to lastEmailVerificationDate, and each key
   * matches its property name.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The defined check separates an absent field, which is skipped, from a defined one whose
    // value may still be null.
    if (id.defined) {
      // For a defined Input that holds null, the safe call yields null, so writeString gets null
      // for this key instead of the key being left out.
      it.writeString("id", id.value?.rawValue)
    }
    if (email.defined) {
      it.writeString("email", email.value?.rawValue)
    }
    if (firstName.defined) {
      it.writeString("firstName", firstName.value?.rawValue)
    }
    if (name.defined) {
      it.writeString("name", name.value?.rawValue)
    }
    if (disabled.defined) {
      it.writeString("disabled", disabled.value?.rawValue)
    }
    if (emailVerificationStatus.defined) {
      it.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
    }
    if (verified.defined) {
      it.writeString("verified", verified.value?.rawValue)
    }
    if (ubcode.defined) {
      it.writeString("ubcode", ubcode.value?.rawValue)
    }
    if (creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
    if (lastPasswordChangeDate.defined) {
      it.writeString("lastPasswordChangeDate", lastPasswordChangeDate.value?.rawValue)
    }
    if (lastDisableDate.defined) {
      it.writeString("lastDisableDate", lastDisableDate.value?.rawValue)
    }
    if (lastVerificationEmailSentDate.defined) {
      it.writeString("lastVerificationEmailSentDate", lastVerificationEmailSentDate.value?.rawValue)
    }
    if (lastEmailVerificationDate.defined) {
      it.writeString("lastEmailVerificationDate", lastEmailVerificationDate.value?.rawValue)
    }
  }
}
