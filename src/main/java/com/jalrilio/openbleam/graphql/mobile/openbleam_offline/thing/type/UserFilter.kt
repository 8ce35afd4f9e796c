/*
 * Describes a filter on user records and turns it into GraphQL input fields so a query can select
 * users by these criteria. Callers build it with named arguments and leave the rest at their
 * default, Input.absent(). When Apollo serializes the request it calls marshaller(), and
 * marshaller() writes only the fields whose Input is defined. OR and AND hold further UserFilter
 * instances, so filters nest into trees, and each nested filter writes its own fields through its
 * own marshaller. The instance is immutable, so one filter can be reused across requests.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property maps to one GraphQL input field, whose key is written as a string literal in
 * marshaller() and does not always match the property name (oR becomes "OR", aND becomes "AND").
 * Each field has three states. Input.absent() leaves the key out. Input.fromNullable(null) is
 * defined and sends an explicit null. A defined value sends that value. Suffixes such as _ne,
 * _like, _lt, _gte, _in, _nin and _all go to the server unchanged, and the filter never checks
 * that two of them agree, such as a _gt that is later than an _lt.
 */
data class UserFilter(
  val oR: Input<List<UserFilter?>?> = Input.absent(),
  val aND: Input<List<UserFilter?>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val id_ne: Input<URI?> = Input.absent(),
  val externalId: Input<String?> = Input.absent(),
  val externalId_ne: Input<String?> = Input.absent(),
  val externalId_like: Input<String?> = Input.absent(),
  val externalId_exists: Input<Boolean?> = Input.absent(),
  val firstName: Input<String?> = Input.absent(),
  val firstName_ne: Input<String?> = Input.absent(),
  val firstName_like: Input<String?> = Input.absent(),
  val lastName: Input<String?> = Input.absent(),
  val lastName_ne: Input<String?> = Input.absent(),
  val lastName_like: Input<String?> = Input.absent(),
  val email: Input<String?> = Input.absent(),
  val email_ne: Input<String?> = Input.absent(),
  val email_like: Input<String?> = Input.absent(),
  val ubcode: Input<String?> = Input.absent(),
  val ubcode_ne: Input<String?> = Input.absent(),
  val disabled: Input<Boolean?> = Input.absent(),
  val emailVerificationStatus: Input<VerificationStatus?> = Input.absent(),
  val verified: Input<Boolean?> = Input.absent(),
  val labels_in: Input<List<String?>?> = Input.absent(),
  val labels_nin: Input<List<String?>?> = Input.absent(),
  val labels_all: Input<List<String?>?> = Input.absent(),
  val privileges_match: Input<String?> = Input.absent(),
  val workspacePrivileges_match: Input<WorkspacePrivilege?> = Input.absent(),
  val organization: Input<URI?> = Input.absent(),
  val organization_ne: Input<URI?> = Input.absent(),
  val workspace: Input<URI?> = Input.absent(),
  val workspace_ne: Input<URI?> = Input.absent(),
  val roles_in: Input<List<URI?>?> = Input.absent(),
  val roles_nin: Input<List<URI?>?> = Input.absent(),
  val userPreferences: Input<UserPreferencesFilter?> = Input.absent(),
  val createdBy: Input<URI?> = Input.absent(),
  val creationDate: Input<String?> = Input.absent(),
  val creationDate_lt: Input<String?> = Input.absent(),
  val creationDate_lte: Input<String?> = Input.absent(),
  val creationDate_gt: Input<String?> = Input.absent(),
  val creationDate_gte: Input<String?> = Input.absent(),
  val lastUpdatedBy: Input<URI?> = Input.absent(),
  val lastUpdateDate: Input<String?> = Input.absent(),
  val lastUpdateDate_lt: Input<String?> = Input.absent(),
  val lastUpdateDate_lte: Input<String?> = Input.absent(),
  val lastUpdateDate_gt: Input<String?> = Input.absent(),
  val lastUpdateDate_gte: Input<String?> = Input.absent(),
  val lastPasswordChangedBy: Input<URI?> = Input.absent(),
  val lastPasswordChangeDate: Input<String?> = Input.absent(),
  val lastPasswordChangeDate_lt: Input<String?> = Input.absent(),
  val lastPasswordChangeDate_lte: Input<String?> = Input.absent(),
  val lastPasswordChangeDate_gt: Input<String?> = Input.absent(),
  val lastPasswordChangeDate_gte: Input<String?> = Input.absent(),
  val lastDisabledBy: Input<URI?> = Input.absent(),
  val lastDisableDate: Input<String?> = Input.absent(),
  val lastDisableDate_lt: Input<String?> = Input.absent(),
  val lastDisableDate_lte: Input<String?> = Input.absent(),
  val lastDisableDate_gt: Input<String?> = Input.absent(),
  val lastDisableDate_gte: Input<String?> = Input.absent(),
  val lastVerificationEmailSentDate: Input<String?> = Input.absent(),
  val lastVerificationEmailSentDate_lt: Input<String?> = Input.absent(),
  val lastVerificationEmailSentDate_lte: Input<String?> = Input.absent(),
  val lastVerificationEmailSentDate_gt: Input<String?> = Input.absent(),
  val lastVerificationEmailSentDate_gte: Input<String?> = Input.absent(),
  val lastEmailVerificationDate: Input<String?> = Input.absent(),
  val lastEmailVerificationDate_lt: Input<String?> = Input.absent(),
  val lastEmailVerificationDate_lte: Input<String?> = Input.absent(),
  val lastEmailVerificationDate_gt: Input<String?> = Input.absent(),
  val lastEmailVerificationDate_gte: Input<String?> = Input.absent()
) : InputType {
  // Fields are written in the same order they are declared. For example, UserFilter(email =
  // Input.fromNullable("a@x"), disabled = Input.fromNullable(false)) produces only {"email":
  // "a@x", "disabled": false}. A filter with every field absent produces an empty object.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      })
    }
    // Same as OR but with the "AND" key. OR and AND may both be set in one filter, and both are
    // sent as given, with no merging.
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      })
    }
    // id and id_ne are held as java.net.URI but written as the NXRN custom scalar. The value is
    // converted by whatever adapter the client has for that scalar type, not by this class.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // Plain strings are written unchanged. The _like variants carry the caller's pattern text, and
    // nothing here escapes it or adds wildcards.
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_like.defined) {
      writer.writeString("externalId_like", externalId_like.value)
    }
    // Booleans are written as-is. A defined null sends null, which is not the same as false.
    if (externalId_exists.defined) {
      writer.writeBoolean("externalId_exists", externalId_exists.value)
    }
    if (firstName.defined) {
      writer.writeString("firstName", firstName.value)
    }
    if (firstName_ne.defined) {
      writer.writeString("firstName_ne", firstName_ne.value)
    }
    if (firstName_like.defined) {
      writer.writeString("firstName_like", firstName_like.value)
    }
    if (lastName.defined) {
      writer.writeString("lastName", lastName.value)
    }
    if (lastName_ne.defined) {
      writer.writeString("lastName_ne", lastName_ne.value)
    }
    if (lastName_like.defined) {
      writer.writeString("lastName_like", lastName_like.value)
    }
    if (email.defined) {
      writer.writeString("email", email.value)
    }
    if (email_ne.defined) {
      writer.writeString("email_ne", email_ne.value)
    }
    if (email_like.defined) {
      writer.writeString("email_like", email_like.value)
    }
    // ubcode is held as a String but sent as the UBCODE custom scalar. Any formatting or checking
    // is left to that scalar's adapter.
    if (ubcode.defined) {
      writer.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
    }
    if (ubcode_ne.defined) {
      writer.writeCustom("ubcode_ne", CustomType.UBCODE, ubcode_ne.value)
    }
    if (disabled.defined) {
      writer.writeBoolean("disabled", disabled.value)
    }
    // The enum is sent by its rawValue, the GraphQL spelling, not by its Kotlin name. A defined
    // null value passes null through the safe call.
    if (emailVerificationStatus.defined) {
      writer.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
    }
    if (verified.defined) {
      writer.writeBoolean("verified", verified.value)
    }
    // Each label is written as its own string item, and null items stay in the list as nulls. The
    // same code serves labels_nin and labels_all. Only the key differs, and the server alone
    // interprets the difference.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    // A null list is sent as null, while an empty list is sent as an empty array.
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    // privileges_match is a plain string here, while workspacePrivileges_match below is a
    // structured input object.
    if (privileges_match.defined) {
      writer.writeString("privileges_match", privileges_match.value)
    }
    // WorkspacePrivilege serializes itself through its own marshaller and is embedded as a nested
    // object. A defined null sends null.
    if (workspacePrivileges_match.defined) {
      writer.writeObject("workspacePrivileges_match", workspacePrivileges_match.value?.marshaller())
    }
    // organization and workspace use the URI scalar, while id, roles and the *By fields use NXRN,
    // even though every one of them is stored as java.net.URI. Changing a property's Kotlin type
    // does not change which scalar it is sent as.
    if (organization.defined) {
      writer.writeCustom("organization", CustomType.URI, organization.value)
    }
    if (organization_ne.defined) {
      writer.writeCustom("organization_ne", CustomType.URI, organization_ne.value)
    }
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.URI, workspace.value)
    }
    if (workspace_ne.defined) {
      writer.writeCustom("workspace_ne", CustomType.URI, workspace_ne.value)
    }
    // Each role is written as an NXRN custom scalar item, one per element, and null items are kept
    // as nulls. roles_nin below has the same shape under its own key.
    if (roles_in.defined) {
      writer.writeList("roles_in", roles_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeCustom(CustomType.NXRN, item)
          }
        }
      })
    }
    if (roles_nin.defined) {
      writer.writeList("roles_nin", roles_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeCustom(CustomType.NXRN, item)
          }
        }
      })
    }
    // The preferences filter is nested as an object through its own marshaller. It is not
    // flattened into this filter's keys.
    if (userPreferences.defined) {
      writer.writeObject("userPreferences", userPreferences.value?.marshaller())
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Every date field is held as a String and sent as the DATETIME custom scalar. The string is
    // not parsed here, so a badly formatted date only fails where the adapter or server reads it.
    // The _lt, _lte, _gt and _gte fields are separate keys, so a range is formed by setting two of
    // them.
    if (creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    // The who-changed field (lastUpdatedBy) uses NXRN, and its matching date fields use DATETIME
    // with the same comparison suffixes as creationDate.
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
    // The password-change group pairs lastPasswordChangedBy (NXRN) with five DATETIME comparison
    // keys, following the same pattern as the update fields.
    if (lastPasswordChangedBy.defined) {
      writer.writeCustom("lastPasswordChangedBy", CustomType.NXRN, lastPasswordChangedBy.value)
    }
    if (lastPasswordChangeDate.defined) {
      writer.writeCustom("lastPasswordChangeDate", CustomType.DATETIME, lastPasswordChangeDate.value)
    }
    if (lastPasswordChangeDate_lt.defined) {
      writer.writeCustom("lastPasswordChangeDate_lt", CustomType.DATETIME, lastPasswordChangeDate_lt.value)
    }
    if (lastPasswordChangeDate_lte.defined) {
      writer.writeCustom("lastPasswordChangeDate_lte", CustomType.DATETIME, lastPasswordChangeDate_lte.value)
    }
    if (lastPasswordChangeDate_gt.defined) {
      writer.writeCustom("lastPasswordChangeDate_gt", CustomType.DATETIME, lastPasswordChangeDate_gt.value)
    }
    if (lastPasswordChangeDate_gte.defined) {
      writer.writeCustom("lastPasswordChangeDate_gte", CustomType.DATETIME, lastPasswordChangeDate_gte.value)
    }
    // The disable group follows the same NXRN-plus-five-DATETIME layout. It is a separate key from
    // the disabled boolean, so both can be sent together.
    if (lastDisabledBy.defined) {
      writer.writeCustom("lastDisabledBy", CustomType.NXRN, lastDisabledBy.value)
    }
    if (lastDisableDate.defined) {
      writer.writeCustom("lastDisableDate", CustomType.DATETIME, lastDisableDate.value)
    }
    if (lastDisableDate_lt.defined) {
      writer.writeCustom("lastDisableDate_lt", CustomType.DATETIME, lastDisableDate_lt.value)
    }
    if (lastDisableDate_lte.defined) {
      writer.writeCustom("lastDisableDate_lte", CustomType.DATETIME, lastDisableDate_lte.value)
    }
    if (lastDisableDate_gt.defined) {
      writer.writeCustom("lastDisableDate_gt", CustomType.DATETIME, lastDisableDate_gt.value)
    }
    if (lastDisableDate_gte.defined) {
      writer.writeCustom("lastDisableDate_gte", CustomType.DATETIME, lastDisableDate_gte.value)
    }
    // The verification-email dates have no matching by-user field, so this group writes only the
    // five DATETIME keys.
    if (lastVerificationEmailSentDate.defined) {
      writer.writeCustom("lastVerificationEmailSentDate", CustomType.DATETIME,
          lastVerificationEmailSentDate.value)
    }
    if (lastVerificationEmailSentDate_lt.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_lt", CustomType.DATETIME,
          lastVerificationEmailSentDate_lt.value)
    }
    if (lastVerificationEmailSentDate_lte.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_lte", CustomType.DATETIME,
          lastVerificationEmailSentDate_lte.value)
    }
    if (lastVerificationEmailSentDate_gt.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_gt", CustomType.DATETIME,
          lastVerificationEmailSentDate_gt.value)
    }
    if (lastVerificationEmailSentDate_gte.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_gte", CustomType.DATETIME,
          lastVerificationEmailSentDate_gte.value)
    }
    // The last group, lastEmailVerificationDate, also writes only DATETIME keys. It is independent
    // of emailVerificationStatus and verified, which are sent as separate keys.
    if (lastEmailVerificationDate.defined) {
      writer.writeCustom("lastEmailVerificationDate", CustomType.DATETIME, lastEmailVerificationDate.value)
    }
    if (lastEmailVerificationDate_lt.defined) {
      writer.writeCustom("lastEmailVerificationDate_lt", CustomType.DATETIME,
          lastEmailVerificationDate_lt.value)
    }
    if (lastEmailVerificationDate_lte.defined) {
      writer.writeCustom("lastEmailVerificationDate_lte", CustomType.DATETIME,
          lastEmailVerificationDate_lte.value)
    }
    if (lastEmailVerificationDate_gt.defined) {
      writer.writeCustom("lastEmailVerificationDate_gt", CustomType.DATETIME,
          lastEmailVerificationDate_gt.value)
    }
    // This is the final write. Nothing runs after the last defined field, so the object is closed
    // by the InputFieldWriter that invoked this marshaller, not by this class.
    if (lastEmailVerificationDate_gte.defined) {
      writer.writeCustom("lastEmailVerificationDate_gte", CustomType.DATETIME,
          lastEmailVerificationDate_gte.value)
    }
  }
}
