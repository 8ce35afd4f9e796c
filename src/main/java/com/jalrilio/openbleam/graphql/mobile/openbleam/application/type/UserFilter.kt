/*
 * Describes a user search filter that can be sent as a GraphQL input object, built on Apollo's
 * Input wrappers. Each property is either absent or defined, and a defined property may still hold
 * null. The marshaller checks each property in declaration order and writes only the defined ones,
 * each under its fixed key. Nested filters in OR and AND, and the preferences and workspace
 * privilege objects, are written through their own marshallers, so a filter tree is written
 * recursively from the root down. Scalars go out as plain strings, booleans or enum raw values, or
 * through a named custom scalar type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a bare UserFilter() writes an empty object and
 * callers only set the conditions they need. Because the class is an immutable data class, use
 * copy() to derive a variant, for example base.copy(verified = Input.fromNullable(true)) to keep
 * existing conditions and add one more.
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
    val labels_in: Input<List<String>?> = Input.absent(),
    val labels_nin: Input<List<String>?> = Input.absent(),
    val labels_all: Input<List<String>?> = Input.absent(),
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
  // The lambda captures this instance's properties and runs when the writer invokes it, so the
  // emitted fields reflect the values held at that moment. Output order follows the order of the
  // if blocks below, not the order of constructor arguments. For example, UserFilter(email =
  // Input.fromNullable("a@b"), firstName = Input.fromNullable("Ann")) emits firstName before
  // email.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // A null list becomes a null ListWriter through the safe call. Each entry writes its own
      // marshaller, so nesting depth equals recursion depth. A null entry passes a null
      // marshaller, which means listOf(f1, null) writes two entries with the second one empty of
      // content.
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      // This has the same shape as OR but writes under the AND key. It combines nested filters in
      // the same recursive way, including null entries and a null list.
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // The identifier is a java.net.URI, but it is sent through the NXRN custom scalar rather
      // than the URI one. The scalar adapter registered for NXRN therefore decides its wire form,
      // so changing the CustomType here changes which adapter runs.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // String matchers are written directly. The plain, _ne and _like variants are independent
    // keys, so setting several of them sends all of them together, and how they combine is left to
    // the server.
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_like.defined) {
      writer.writeString("externalId_like", externalId_like.value)
    }
    // The exists flag is a separate boolean key. It can be set alongside any externalId value
    // matcher.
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
    // ubcode is held as a plain String but written as the UBCODE custom scalar. Its serialization
    // therefore depends on the adapter for that type, not on writeString.
    if (ubcode.defined) {
      writer.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
    }
    if (ubcode_ne.defined) {
      writer.writeCustom("ubcode_ne", CustomType.UBCODE, ubcode_ne.value)
    }
    if (disabled.defined) {
      writer.writeBoolean("disabled", disabled.value)
    }
    // The enum is sent by its rawValue string. A defined but null status yields null through the
    // safe call, and the writer receives that null.
    if (emailVerificationStatus.defined) {
      writer.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
    }
    if (verified.defined) {
      writer.writeBoolean("verified", verified.value)
    }
    // Label lists hold non-null strings, so items are written without null handling. Only the list
    // itself may be null. An empty list is still written as an empty list, because defined is
    // true.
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
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    if (privileges_match.defined) {
      writer.writeString("privileges_match", privileges_match.value)
    }
    // WorkspacePrivilege is written as a nested input object through its own marshaller. A null
    // value passes a null marshaller to writeObject.
    if (workspacePrivileges_match.defined) {
      writer.writeObject("workspacePrivileges_match", 
          workspacePrivileges_match.value?.marshaller())
    }
    // Organization and workspace references use the URI custom scalar. In contrast, id, createdBy
    // and the other *By fields use NXRN, even though all of them are java.net.URI.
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
    // Role lists allow null items, and each item is passed as-is to writeCustom with the URI type.
    // A null item is therefore handed to the writer rather than skipped.
    if (roles_in.defined) {
      writer.writeList("roles_in", roles_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeCustom(CustomType.URI, item)
          }
        }
      })
    }
    // This writes the exclusion counterpart of roles_in, with the same per-item URI custom scalar
    // handling and the same null-item behavior.
    if (roles_nin.defined) {
      writer.writeList("roles_nin", roles_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeCustom(CustomType.URI, item)
          }
        }
      })
    }
    // The preference conditions are a nested input object written by its own marshaller. This adds
    // one more level of recursion under this filter.
    if (userPreferences.defined) {
      writer.writeObject("userPreferences", userPreferences.value?.marshaller())
    }
    // Like id, the creator reference goes through the NXRN scalar rather than URI.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Dates are Strings in Kotlin but are written as the DATETIME custom scalar. Their formatting
    // therefore comes from that scalar's adapter. Each of _lt, _lte, _gt and _gte is a separate
    // key, so a range such as creationDate_gte plus creationDate_lt sends both bounds.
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
    // The update group follows the same pattern as creation: an NXRN actor reference, then an
    // exact DATETIME date and four comparison bounds.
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
    // The password-change group repeats the actor-plus-date pattern. Keep the key strings, the
    // CustomType and the property names in step when editing.
    if (lastPasswordChangedBy.defined) {
      writer.writeCustom("lastPasswordChangedBy", CustomType.NXRN, lastPasswordChangedBy.value)
    }
    if (lastPasswordChangeDate.defined) {
      writer.writeCustom("lastPasswordChangeDate", CustomType.DATETIME,
          lastPasswordChangeDate.value)
    }
    if (lastPasswordChangeDate_lt.defined) {
      writer.writeCustom("lastPasswordChangeDate_lt", CustomType.DATETIME,
          lastPasswordChangeDate_lt.value)
    }
    if (lastPasswordChangeDate_lte.defined) {
      writer.writeCustom("lastPasswordChangeDate_lte", CustomType.DATETIME,
          lastPasswordChangeDate_lte.value)
    }
    if (lastPasswordChangeDate_gt.defined) {
      writer.writeCustom("lastPasswordChangeDate_gt", CustomType.DATETIME,
          lastPasswordChangeDate_gt.value)
    }
    if (lastPasswordChangeDate_gte.defined) {
      writer.writeCustom("lastPasswordChangeDate_gte", CustomType.DATETIME,
          lastPasswordChangeDate_gte.value)
    }
    // The disable group uses the same NXRN actor and DATETIME bound layout as the groups above.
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
    // The verification-email-sent group has no actor field, only the exact date and its four
    // DATETIME bounds.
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
    // The email-verification date group also has no actor field. It ends the sequence, so any new
    // property must be added both to the constructor and to a new if block here, or it is never
    // written.
    if (lastEmailVerificationDate.defined) {
      writer.writeCustom("lastEmailVerificationDate", CustomType.DATETIME,
          lastEmailVerificationDate.value)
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
    // This is the last field written. Because the marshaller keeps no state beyond the captured
    // properties, calling it again produces the same output.
    if (lastEmailVerificationDate_gte.defined) {
      writer.writeCustom("lastEmailVerificationDate_gte", CustomType.DATETIME,
          lastEmailVerificationDate_gte.value)
    }
  }
}
