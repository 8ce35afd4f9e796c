/*
 * Turns a user filter into the input object of a GraphQL request, using the Apollo input
 * marshalling interfaces. Each property is an Input that starts absent; the caller sets only the
 * criteria it wants. The marshaller checks the properties one by one in declaration order and
 * writes only those that are defined, each under its own wire name. Nested OR and AND lists hold
 * further UserFilter instances, so a filter can form a tree that is written recursively. Values go
 * out as plain strings, booleans, lists, nested objects or custom scalars (NXRN, URI, UBCODE,
 * DATETIME).
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * A User filter input
 */
data class UserFilter(
  val oR: Input<List<UserFilter>> = Input.absent(),
  val aND: Input<List<UserFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val id_ne: Input<URI> = Input.absent(),
  val externalId: Input<String> = Input.absent(),
  val externalId_ne: Input<String> = Input.absent(),
  val externalId_like: Input<String> = Input.absent(),
  val externalId_exists: Input<Boolean> = Input.absent(),
  val firstName: Input<String> = Input.absent(),
  val firstName_ne: Input<String> = Input.absent(),
  val firstName_like: Input<String> = Input.absent(),
  val lastName: Input<String> = Input.absent(),
  val lastName_ne: Input<String> = Input.absent(),
  val lastName_like: Input<String> = Input.absent(),
  val email: Input<String> = Input.absent(),
  val email_ne: Input<String> = Input.absent(),
  val email_like: Input<String> = Input.absent(),
  val ubcode: Input<String> = Input.absent(),
  val ubcode_ne: Input<String> = Input.absent(),
  val disabled: Input<Boolean> = Input.absent(),
  val emailVerificationStatus: Input<VerificationStatus> = Input.absent(),
  val verified: Input<Boolean> = Input.absent(),
  val labels_in: Input<List<String>> = Input.absent(),
  val labels_nin: Input<List<String>> = Input.absent(),
  val labels_all: Input<List<String>> = Input.absent(),
  val privileges_match: Input<String> = Input.absent(),
  val workspacePrivileges_match: Input<WorkspacePrivilege> = Input.absent(),
  val organization: Input<URI> = Input.absent(),
  val organization_ne: Input<URI> = Input.absent(),
  val workspace: Input<URI> = Input.absent(),
  val workspace_ne: Input<URI> = Input.absent(),
  val roles_in: Input<List<URI>> = Input.absent(),
  val roles_nin: Input<List<URI>> = Input.absent(),
  val userPreferences: Input<UserPreferencesFilter> = Input.absent(),
  val createdBy: Input<URI> = Input.absent(),
  val creationDate: Input<String> = Input.absent(),
  val creationDate_lt: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent(),
  val creationDate_gt: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  val lastUpdatedBy: Input<URI> = Input.absent(),
  val lastUpdateDate: Input<String> = Input.absent(),
  val lastUpdateDate_lt: Input<String> = Input.absent(),
  val lastUpdateDate_lte: Input<String> = Input.absent(),
  val lastUpdateDate_gt: Input<String> = Input.absent(),
  val lastUpdateDate_gte: Input<String> = Input.absent(),
  val lastPasswordChangedBy: Input<URI> = Input.absent(),
  val lastPasswordChangeDate: Input<String> = Input.absent(),
  val lastPasswordChangeDate_lt: Input<String> = Input.absent(),
  val lastPasswordChangeDate_lte: Input<String> = Input.absent(),
  val lastPasswordChangeDate_gt: Input<String> = Input.absent(),
  val lastPasswordChangeDate_gte: Input<String> = Input.absent(),
  val lastDisabledBy: Input<URI> = Input.absent(),
  val lastDisableDate: Input<String> = Input.absent(),
  val lastDisableDate_lt: Input<String> = Input.absent(),
  val lastDisableDate_lte: Input<String> = Input.absent(),
  val lastDisableDate_gt: Input<String> = Input.absent(),
  val lastDisableDate_gte: Input<String> = Input.absent(),
  val lastVerificationEmailSentDate: Input<String> = Input.absent(),
  val lastVerificationEmailSentDate_lt: Input<String> = Input.absent(),
  val lastVerificationEmailSentDate_lte: Input<String> = Input.absent(),
  val lastVerificationEmailSentDate_gt: Input<String> = Input.absent(),
  val lastVerificationEmailSentDate_gte: Input<String> = Input.absent(),
  val lastEmailVerificationDate: Input<String> = Input.absent(),
  val lastEmailVerificationDate_lt: Input<String> = Input.absent(),
  val lastEmailVerificationDate_lte: Input<String> = Input.absent(),
  val lastEmailVerificationDate_gt: Input<String> = Input.absent(),
  val lastEmailVerificationDate_gte: Input<String> = Input.absent()
) : InputType {
  // Returns a marshaller whose lambda runs each time Apollo serialises the variables. `it` is the
  // InputFieldWriter for this object, and every block below writes at most one field to it. A
  // property that has no block here is never sent, whatever value it holds.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The defined check separates "not set", which writes nothing at all, from "set to null",
    // which still writes the field name with a null value because `value?.let` passes null on to
    // the writer.
    if (oR.defined) {
      // Kotlin property oR is written under the wire name "OR". For each nested filter, that
      // filter's own marshaller is handed to writeObject, so the recursion goes as deep as the
      // caller built it. For example, OR of two filters that each set only email writes a two-item
      // list of objects, each with a single email field.
      it.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // Works like OR above, but under the wire name "AND". Both lists can be set on the same
    // filter, and both are then written.
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // The Kotlin type is java.net.URI, yet the value is written as the NXRN custom scalar, so the
    // adapter registered for NXRN decides how the URI is encoded.
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      it.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // Plain String criteria are written with writeString, and the property name is the field name
    // as it stands. The same pattern repeats for the _ne and _like variants that follow.
    if (externalId.defined) {
      it.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      it.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_like.defined) {
      it.writeString("externalId_like", externalId_like.value)
    }
    // Boolean criteria use writeBoolean. A defined null Boolean is written as a null field, not as
    // false.
    if (externalId_exists.defined) {
      it.writeBoolean("externalId_exists", externalId_exists.value)
    }
    if (firstName.defined) {
      it.writeString("firstName", firstName.value)
    }
    if (firstName_ne.defined) {
      it.writeString("firstName_ne", firstName_ne.value)
    }
    if (firstName_like.defined) {
      it.writeString("firstName_like", firstName_like.value)
    }
    if (lastName.defined) {
      it.writeString("lastName", lastName.value)
    }
    if (lastName_ne.defined) {
      it.writeString("lastName_ne", lastName_ne.value)
    }
    if (lastName_like.defined) {
      it.writeString("lastName_like", lastName_like.value)
    }
    if (email.defined) {
      it.writeString("email", email.value)
    }
    if (email_ne.defined) {
      it.writeString("email_ne", email_ne.value)
    }
    if (email_like.defined) {
      it.writeString("email_like", email_like.value)
    }
    // ubcode is a Kotlin String, but it is written through the UBCODE custom scalar, not
    // writeString, so its encoding follows that scalar's adapter.
    if (ubcode.defined) {
      it.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
    }
    if (ubcode_ne.defined) {
      it.writeCustom("ubcode_ne", CustomType.UBCODE, ubcode_ne.value)
    }
    if (disabled.defined) {
      it.writeBoolean("disabled", disabled.value)
    }
    // The enum is sent as its rawValue string. If the Input is defined with a null enum, the safe
    // call yields null, and a null string is written.
    if (emailVerificationStatus.defined) {
      it.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
    }
    if (verified.defined) {
      it.writeBoolean("verified", verified.value)
    }
    // A defined empty list still reaches writeList, with a ListWriter that adds no items. That
    // differs from leaving labels_in absent, where no field is written at all.
    if (labels_in.defined) {
      it.writeList("labels_in", labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_nin.defined) {
      it.writeList("labels_nin", labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_all.defined) {
      it.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    // privileges_match is sent as a plain string, while the workspace variant below is a nested
    // object.
    if (privileges_match.defined) {
      it.writeString("privileges_match", privileges_match.value)
    }
    // WorkspacePrivilege supplies its own marshaller, which writes its fields inside this one. A
    // null value passes null to writeObject.
    if (workspacePrivileges_match.defined) {
      it.writeObject("workspacePrivileges_match", workspacePrivileges_match.value?.marshaller())
    }
    // organization and workspace values are written as the URI custom scalar, whereas id,
    // createdBy and the other *By fields use NXRN.
    if (organization.defined) {
      it.writeCustom("organization", CustomType.URI, organization.value)
    }
    if (organization_ne.defined) {
      it.writeCustom("organization_ne", CustomType.URI, organization_ne.value)
    }
    if (workspace.defined) {
      it.writeCustom("workspace", CustomType.URI, workspace.value)
    }
    if (workspace_ne.defined) {
      it.writeCustom("workspace_ne", CustomType.URI, workspace_ne.value)
    }
    // Each role is written as its own URI custom scalar item inside the list.
    if (roles_in.defined) {
      it.writeList("roles_in", roles_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.URI, it) }
        }
      })
    }
    if (roles_nin.defined) {
      it.writeList("roles_nin", roles_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.URI, it) }
        }
      })
    }
    // This is a nested filter object, serialised by the UserPreferencesFilter marshaller.
    if (userPreferences.defined) {
      it.writeObject("userPreferences", userPreferences.value?.marshaller())
    }
    // createdBy is written as NXRN, like id and the other *By fields further down.
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // All the date criteria are Kotlin Strings written as the DATETIME custom scalar. The string
    // is not parsed or checked here, so its format must suit the DATETIME adapter. The exact, _lt,
    // _lte, _gt and _gte variants each produce a separate field, and any mix of them can be sent
    // together.
    if (creationDate.defined) {
      it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    // lastUpdatedBy follows the same NXRN pattern as createdBy.
    if (lastUpdatedBy.defined) {
      it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
    // lastPasswordChangedBy is written as NXRN. The five password-change date fields after it use
    // DATETIME.
    if (lastPasswordChangedBy.defined) {
      it.writeCustom("lastPasswordChangedBy", CustomType.NXRN, lastPasswordChangedBy.value)
    }
    if (lastPasswordChangeDate.defined) {
      it.writeCustom("lastPasswordChangeDate", CustomType.DATETIME, lastPasswordChangeDate.value)
    }
    if (lastPasswordChangeDate_lt.defined) {
      it.writeCustom("lastPasswordChangeDate_lt", CustomType.DATETIME, lastPasswordChangeDate_lt.value)
    }
    if (lastPasswordChangeDate_lte.defined) {
      it.writeCustom("lastPasswordChangeDate_lte", CustomType.DATETIME, lastPasswordChangeDate_lte.value)
    }
    if (lastPasswordChangeDate_gt.defined) {
      it.writeCustom("lastPasswordChangeDate_gt", CustomType.DATETIME, lastPasswordChangeDate_gt.value)
    }
    if (lastPasswordChangeDate_gte.defined) {
      it.writeCustom("lastPasswordChangeDate_gte", CustomType.DATETIME, lastPasswordChangeDate_gte.value)
    }
    // lastDisabledBy is written as NXRN, followed by its DATETIME date range fields.
    if (lastDisabledBy.defined) {
      it.writeCustom("lastDisabledBy", CustomType.NXRN, lastDisabledBy.value)
    }
    if (lastDisableDate.defined) {
      it.writeCustom("lastDisableDate", CustomType.DATETIME, lastDisableDate.value)
    }
    if (lastDisableDate_lt.defined) {
      it.writeCustom("lastDisableDate_lt", CustomType.DATETIME, lastDisableDate_lt.value)
    }
    if (lastDisableDate_lte.defined) {
      it.writeCustom("lastDisableDate_lte", CustomType.DATETIME, lastDisableDate_lte.value)
    }
    if (lastDisableDate_gt.defined) {
      it.writeCustom("lastDisableDate_gt", CustomType.DATETIME, lastDisableDate_gt.value)
    }
    if (lastDisableDate_gte.defined) {
      it.writeCustom("lastDisableDate_gte", CustomType.DATETIME, lastDisableDate_gte.value)
    }
    // The verification-email date fields have no matching *By field, so only DATETIME criteria are
    // written for them.
    if (lastVerificationEmailSentDate.defined) {
      it.writeCustom("lastVerificationEmailSentDate", CustomType.DATETIME, lastVerificationEmailSentDate.value)
    }
    if (lastVerificationEmailSentDate_lt.defined) {
      it.writeCustom("lastVerificationEmailSentDate_lt", CustomType.DATETIME, lastVerificationEmailSentDate_lt.value)
    }
    if (lastVerificationEmailSentDate_lte.defined) {
      it.writeCustom("lastVerificationEmailSentDate_lte", CustomType.DATETIME, lastVerificationEmailSentDate_lte.value)
    }
    if (lastVerificationEmailSentDate_gt.defined) {
      it.writeCustom("lastVerificationEmailSentDate_gt", CustomType.DATETIME, lastVerificationEmailSentDate_gt.value)
    }
    if (lastVerificationEmailSentDate_gte.defined) {
      it.writeCustom("lastVerificationEmailSentDate_gte", CustomType.DATETIME, lastVerificationEmailSentDate_gte.value)
    }
    // The email-verification date range fields use the same DATETIME pattern.
    if (lastEmailVerificationDate.defined) {
      it.writeCustom("lastEmailVerificationDate", CustomType.DATETIME, lastEmailVerificationDate.value)
    }
    if (lastEmailVerificationDate_lt.defined) {
      it.writeCustom("lastEmailVerificationDate_lt", CustomType.DATETIME, lastEmailVerificationDate_lt.value)
    }
    if (lastEmailVerificationDate_lte.defined) {
      it.writeCustom("lastEmailVerificationDate_lte", CustomType.DATETIME, lastEmailVerificationDate_lte.value)
    }
    if (lastEmailVerificationDate_gt.defined) {
      it.writeCustom("lastEmailVerificationDate_gt", CustomType.DATETIME, lastEmailVerificationDate_gt.value)
    }
    if (lastEmailVerificationDate_gte.defined) {
      // This is the last field written. A new constructor property needs its own block here, or it
      // will never appear in the request.
      it.writeCustom("lastEmailVerificationDate_gte", CustomType.DATETIME, lastEmailVerificationDate_gte.value)
    }
  }
}
