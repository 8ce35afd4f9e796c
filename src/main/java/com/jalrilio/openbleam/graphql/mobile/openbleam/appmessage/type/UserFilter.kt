/*
 * Describes a filter for selecting users and writes it out as a GraphQL input object through
 * Apollo's input-field writer. Every criterion is an Apollo Input that starts absent, so a caller
 * sets only the criteria it wants and the marshaller emits just those keys, in the order they are
 * declared. Nested filters under OR and AND, and the nested preference and workspace-privilege
 * objects, are written by calling their own marshallers inside the writer callback, so one
 * marshaller() call serializes the whole tree. Values whose server type is a custom scalar go
 * through writeCustom with a CustomType tag rather than as plain strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Immutable holder for every criterion; as a data class, copy() can change one criterion and
 * equals/hashCode compare all of them. The Kotlin type of a field does not always match what is
 * sent: id is a URI sent as NXRN, ubcode is a String sent as UBCODE, and the dates are Strings
 * sent as DATETIME.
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
  // Returns a callback instead of writing at once; Apollo invokes it with a writer when variables
  // are serialized, and it reads this instance's fields at that moment. Each defined check
  // separates a criterion never set, which is skipped with no key at all, from one set explicitly
  // to null, which is still written with a null value: Input.optional(null) is absent and omitted,
  // while Input.fromNullable(null) produces the key with null.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (this.oR.defined) {
      // When the list is null, let yields null and writeList gets no list writer, so OR is sent as
      // null; otherwise each nested UserFilter is written as an object through its own marshaller,
      // recursing as deep as the filters nest. Example: oR holding UserFilter(firstName =
      // Input.fromNullable("Ann")) and UserFilter(lastName = Input.fromNullable("Lee")) writes OR
      // as [{firstName: "Ann"}, {lastName: "Lee"}].
      writer.writeList("OR", this.oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (this.aND.defined) {
      // Same shape as OR, under the key AND; the property names oR and aND are mapped to
      // upper-case keys by these string literals, so renaming the properties does not change what
      // is sent.
      writer.writeList("AND", this.aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (this.id.defined) {
      // The value is a java.net.URI but is tagged NXRN, so the adapter registered for that custom
      // type in the Apollo client decides how it is encoded; roles and the createdBy-style fields
      // use the same tag, while organization and workspace use CustomType.URI.
      writer.writeCustom("id", CustomType.NXRN, this.id.value)
    }
    if (this.id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, this.id_ne.value)
    }
    // Plain String criteria go through writeString with no conversion; the _ne and _like variants
    // differ only in key name, and how the server compares them is not decided here.
    if (this.externalId.defined) {
      writer.writeString("externalId", this.externalId.value)
    }
    if (this.externalId_ne.defined) {
      writer.writeString("externalId_ne", this.externalId_ne.value)
    }
    if (this.externalId_like.defined) {
      writer.writeString("externalId_like", this.externalId_like.value)
    }
    // A Boolean criterion, so a defined false is written as false, which is not the same as
    // leaving the criterion absent.
    if (this.externalId_exists.defined) {
      writer.writeBoolean("externalId_exists", this.externalId_exists.value)
    }
    if (this.firstName.defined) {
      writer.writeString("firstName", this.firstName.value)
    }
    if (this.firstName_ne.defined) {
      writer.writeString("firstName_ne", this.firstName_ne.value)
    }
    if (this.firstName_like.defined) {
      writer.writeString("firstName_like", this.firstName_like.value)
    }
    if (this.lastName.defined) {
      writer.writeString("lastName", this.lastName.value)
    }
    if (this.lastName_ne.defined) {
      writer.writeString("lastName_ne", this.lastName_ne.value)
    }
    if (this.lastName_like.defined) {
      writer.writeString("lastName_like", this.lastName_like.value)
    }
    if (this.email.defined) {
      writer.writeString("email", this.email.value)
    }
    if (this.email_ne.defined) {
      writer.writeString("email_ne", this.email_ne.value)
    }
    if (this.email_like.defined) {
      writer.writeString("email_like", this.email_like.value)
    }
    if (this.ubcode.defined) {
      // ubcode holds a Kotlin String but is tagged UBCODE, so it passes through that custom type's
      // adapter instead of writeString.
      writer.writeCustom("ubcode", CustomType.UBCODE, this.ubcode.value)
    }
    if (this.ubcode_ne.defined) {
      writer.writeCustom("ubcode_ne", CustomType.UBCODE, this.ubcode_ne.value)
    }
    if (this.disabled.defined) {
      writer.writeBoolean("disabled", this.disabled.value)
    }
    // The enum is sent as its rawValue string; the safe call means a defined null status is
    // written as null rather than throwing.
    if (this.emailVerificationStatus.defined) {
      writer.writeString("emailVerificationStatus",
          this.emailVerificationStatus.value?.rawValue)
    }
    if (this.verified.defined) {
      writer.writeBoolean("verified", this.verified.value)
    }
    // Each label list is written element by element with writeString; an empty list writes an
    // empty array, unlike an absent list, which writes no key.
    if (this.labels_in.defined) {
      writer.writeList("labels_in", this.labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    if (this.labels_nin.defined) {
      writer.writeList("labels_nin", this.labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    if (this.labels_all.defined) {
      writer.writeList("labels_all", this.labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    if (this.privileges_match.defined) {
      writer.writeString("privileges_match", this.privileges_match.value)
    }
    // The nested WorkspacePrivilege value supplies its own marshaller, which the writer calls to
    // emit a nested object; a defined null writes null under this key.
    if (this.workspacePrivileges_match.defined) {
      writer.writeObject("workspacePrivileges_match",
          this.workspacePrivileges_match.value?.marshaller())
    }
    if (this.organization.defined) {
      writer.writeCustom("organization", CustomType.URI, this.organization.value)
    }
    if (this.organization_ne.defined) {
      writer.writeCustom("organization_ne", CustomType.URI, this.organization_ne.value)
    }
    if (this.workspace.defined) {
      writer.writeCustom("workspace", CustomType.URI, this.workspace.value)
    }
    if (this.workspace_ne.defined) {
      writer.writeCustom("workspace_ne", CustomType.URI, this.workspace_ne.value)
    }
    // Role references are URIs written one at a time through the NXRN adapter, the same tag used
    // for id.
    if (this.roles_in.defined) {
      writer.writeList("roles_in", this.roles_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeCustom(CustomType.NXRN, item)
          }
        }
      })
    }
    if (this.roles_nin.defined) {
      writer.writeList("roles_nin", this.roles_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeCustom(CustomType.NXRN, item)
          }
        }
      })
    }
    // A nested filter object written through its own marshaller, handled the same way as
    // workspacePrivileges_match.
    if (this.userPreferences.defined) {
      writer.writeObject("userPreferences", this.userPreferences.value?.marshaller())
    }
    if (this.createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, this.createdBy.value)
    }
    // Date criteria are Strings tagged DATETIME and handed to that type's adapter unchanged, so no
    // parsing happens here and the text must be in a form the adapter and server accept. The exact
    // key and the _lt/_lte/_gt/_gte keys each get their own entry; setting both creationDate_gte
    // and creationDate_lt sends two keys for the server to combine into a range.
    if (this.creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, this.creationDate.value)
    }
    if (this.creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, this.creationDate_lt.value)
    }
    if (this.creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, this.creationDate_lte.value)
    }
    if (this.creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, this.creationDate_gt.value)
    }
    if (this.creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, this.creationDate_gte.value)
    }
    // From here the same pattern repeats for updates, password changes, disabling, verification
    // emails sent and email verification: one NXRN-tagged actor field where the class has one,
    // then five DATETIME-tagged date keys.
    if (this.lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, this.lastUpdatedBy.value)
    }
    if (this.lastUpdateDate.defined) {
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, this.lastUpdateDate.value)
    }
    if (this.lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, this.lastUpdateDate_lt.value)
    }
    if (this.lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, this.lastUpdateDate_lte.value)
    }
    if (this.lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, this.lastUpdateDate_gt.value)
    }
    if (this.lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, this.lastUpdateDate_gte.value)
    }
    // The actor of the last password change is written through the NXRN adapter, like createdBy
    // and lastUpdatedBy.
    if (this.lastPasswordChangedBy.defined) {
      writer.writeCustom("lastPasswordChangedBy", CustomType.NXRN,
          this.lastPasswordChangedBy.value)
    }
    if (this.lastPasswordChangeDate.defined) {
      writer.writeCustom("lastPasswordChangeDate", CustomType.DATETIME,
          this.lastPasswordChangeDate.value)
    }
    if (this.lastPasswordChangeDate_lt.defined) {
      writer.writeCustom("lastPasswordChangeDate_lt", CustomType.DATETIME,
          this.lastPasswordChangeDate_lt.value)
    }
    if (this.lastPasswordChangeDate_lte.defined) {
      writer.writeCustom("lastPasswordChangeDate_lte", CustomType.DATETIME,
          this.lastPasswordChangeDate_lte.value)
    }
    if (this.lastPasswordChangeDate_gt.defined) {
      writer.writeCustom("lastPasswordChangeDate_gt", CustomType.DATETIME,
          this.lastPasswordChangeDate_gt.value)
    }
    if (this.lastPasswordChangeDate_gte.defined) {
      writer.writeCustom("lastPasswordChangeDate_gte", CustomType.DATETIME,
          this.lastPasswordChangeDate_gte.value)
    }
    // Actor of the last disable, tagged NXRN; the following five date keys mirror the creationDate
    // group.
    if (this.lastDisabledBy.defined) {
      writer.writeCustom("lastDisabledBy", CustomType.NXRN, this.lastDisabledBy.value)
    }
    if (this.lastDisableDate.defined) {
      writer.writeCustom("lastDisableDate", CustomType.DATETIME, this.lastDisableDate.value)
    }
    if (this.lastDisableDate_lt.defined) {
      writer.writeCustom("lastDisableDate_lt", CustomType.DATETIME, this.lastDisableDate_lt.value)
    }
    if (this.lastDisableDate_lte.defined) {
      writer.writeCustom("lastDisableDate_lte", CustomType.DATETIME, this.lastDisableDate_lte.value)
    }
    if (this.lastDisableDate_gt.defined) {
      writer.writeCustom("lastDisableDate_gt", CustomType.DATETIME, this.lastDisableDate_gt.value)
    }
    if (this.lastDisableDate_gte.defined) {
      writer.writeCustom("lastDisableDate_gte", CustomType.DATETIME, this.lastDisableDate_gte.value)
    }
    // This group has no actor field, only the five DATETIME-tagged dates for the last verification
    // email sent.
    if (this.lastVerificationEmailSentDate.defined) {
      writer.writeCustom("lastVerificationEmailSentDate", CustomType.DATETIME,
          this.lastVerificationEmailSentDate.value)
    }
    if (this.lastVerificationEmailSentDate_lt.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_lt", CustomType.DATETIME,
          this.lastVerificationEmailSentDate_lt.value)
    }
    if (this.lastVerificationEmailSentDate_lte.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_lte", CustomType.DATETIME,
          this.lastVerificationEmailSentDate_lte.value)
    }
    if (this.lastVerificationEmailSentDate_gt.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_gt", CustomType.DATETIME,
          this.lastVerificationEmailSentDate_gt.value)
    }
    if (this.lastVerificationEmailSentDate_gte.defined) {
      writer.writeCustom("lastVerificationEmailSentDate_gte", CustomType.DATETIME,
          this.lastVerificationEmailSentDate_gte.value)
    }
    // Like the previous group, only dates; each key is written separately, so any mix of bounds
    // can be sent at once.
    if (this.lastEmailVerificationDate.defined) {
      writer.writeCustom("lastEmailVerificationDate", CustomType.DATETIME,
          this.lastEmailVerificationDate.value)
    }
    if (this.lastEmailVerificationDate_lt.defined) {
      writer.writeCustom("lastEmailVerificationDate_lt", CustomType.DATETIME,
          this.lastEmailVerificationDate_lt.value)
    }
    if (this.lastEmailVerificationDate_lte.defined) {
      writer.writeCustom("lastEmailVerificationDate_lte", CustomType.DATETIME,
          this.lastEmailVerificationDate_lte.value)
    }
    if (this.lastEmailVerificationDate_gt.defined) {
      writer.writeCustom("lastEmailVerificationDate_gt", CustomType.DATETIME,
          this.lastEmailVerificationDate_gt.value)
    }
    // Last criterion written; a field added to the constructor also needs its own defined check
    // here, because the marshaller writes only the keys it names explicitly and would silently
    // leave the new field out.
    if (this.lastEmailVerificationDate_gte.defined) {
      writer.writeCustom("lastEmailVerificationDate_gte", CustomType.DATETIME,
          this.lastEmailVerificationDate_gte.value)
    }
  }
}
