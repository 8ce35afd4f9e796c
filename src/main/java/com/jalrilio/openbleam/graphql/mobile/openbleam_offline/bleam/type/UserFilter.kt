/*
 * Holds the criteria of a user query as optional inputs and writes the ones that are set into an
 * Apollo InputFieldWriter. Every property defaults to Input.absent(), so a caller sets only the
 * criteria it needs, with named arguments or copy(). marshaller() returns an object whose marshal
 * walks the properties in declaration order. Each property marked defined is written under its
 * schema key with a call suited to its type: plain strings and booleans directly, custom scalars
 * through CustomType, enums through rawValue, and nested filters and lists through their own
 * marshallers. OR and AND hold further UserFilter instances, so a whole filter tree is serialized
 * by recursion through the same method.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property is an Input rather than a plain nullable value so that three states stay apart:
 * absent, which is not written at all; defined with null, which is handed to the writer as null;
 * and defined with a value. The Kotlin type does not always match what is sent: date properties
 * are String yet go out as DATETIME, and id is a URI yet goes out as NXRN.
 */
data class UserFilter(
  val oR: Input<List<UserFilter>> = Input.absent(),
  val aND: Input<List<UserFilter>> = Input.absent(),
  /**
   * Entity's identifier
   */
  val id: Input<URI> = Input.absent(),
  val id_ne: Input<URI> = Input.absent(),
  /**
   * The 3rd party / secondary identifier of the entity.
   */
  val externalId: Input<String> = Input.absent(),
  val externalId_ne: Input<String> = Input.absent(),
  val externalId_like: Input<String> = Input.absent(),
  val externalId_exists: Input<Boolean> = Input.absent(),
  /**
   * User's first name.
   */
  val firstName: Input<String> = Input.absent(),
  val firstName_ne: Input<String> = Input.absent(),
  val firstName_like: Input<String> = Input.absent(),
  /**
   * User's last name.
   */
  val lastName: Input<String> = Input.absent(),
  val lastName_ne: Input<String> = Input.absent(),
  val lastName_like: Input<String> = Input.absent(),
  /**
   * User's email address.
   */
  val email: Input<String> = Input.absent(),
  val email_ne: Input<String> = Input.absent(),
  val email_like: Input<String> = Input.absent(),
  /**
   * Code associated to the user.
   */
  val ubcode: Input<String> = Input.absent(),
  val ubcode_ne: Input<String> = Input.absent(),
  val disabled: Input<Boolean> = Input.absent(),
  /**
   * Verification status of the user's email.
   */
  val emailVerificationStatus: Input<VerificationStatus> = Input.absent(),
  val verified: Input<Boolean> = Input.absent(),
  /**
   * Labels, helping to categorize entities.
   */
  val labels_in: Input<List<String>> = Input.absent(),
  val labels_nin: Input<List<String>> = Input.absent(),
  val labels_all: Input<List<String>> = Input.absent(),
  val privileges_match: Input<String> = Input.absent(),
  val workspacePrivileges_match: Input<WorkspacePrivilege> = Input.absent(),
  /**
   * Organizations to which the entity belongs.
   */
  val organization: Input<URI> = Input.absent(),
  val organization_ne: Input<URI> = Input.absent(),
  /**
   * Workspaces to which the entity belongs.
   */
  val workspace: Input<URI> = Input.absent(),
  val workspace_ne: Input<URI> = Input.absent(),
  val roles_in: Input<List<URI>> = Input.absent(),
  val roles_nin: Input<List<URI>> = Input.absent(),
  /**
   * User's preferences
   */
  val userPreferences: Input<UserPreferencesFilter> = Input.absent(),
  /**
   * Id (NXRN) of the user that created the record.
   */
  val createdBy: Input<URI> = Input.absent(),
  /**
   * When the record has been created.
   */
  val creationDate: Input<String> = Input.absent(),
  val creationDate_lt: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent(),
  val creationDate_gt: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  /**
   * Id (NXRN) of the user that last updated the record.
   */
  val lastUpdatedBy: Input<URI> = Input.absent(),
  /**
   * When did the last `save` occurred.
   */
  val lastUpdateDate: Input<String> = Input.absent(),
  val lastUpdateDate_lt: Input<String> = Input.absent(),
  val lastUpdateDate_lte: Input<String> = Input.absent(),
  val lastUpdateDate_gt: Input<String> = Input.absent(),
  val lastUpdateDate_gte: Input<String> = Input.absent(),
  /**
   * Id (NXRN) of the user that last changed the password.
   */
  val lastPasswordChangedBy: Input<URI> = Input.absent(),
  /**
   * When the password has been last changed.
   */
  val lastPasswordChangeDate: Input<String> = Input.absent(),
  val lastPasswordChangeDate_lt: Input<String> = Input.absent(),
  val lastPasswordChangeDate_lte: Input<String> = Input.absent(),
  val lastPasswordChangeDate_gt: Input<String> = Input.absent(),
  val lastPasswordChangeDate_gte: Input<String> = Input.absent(),
  /**
   * Id (NXRN) of the user that last disabled / enabled the account.
   */
  val lastDisabledBy: Input<URI> = Input.absent(),
  /**
   * When did the last change of the disabling status occur.
   */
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
  // A new marshaller object is built on every call and keeps no state of its own. It reads this
  // instance's properties only when marshal runs, so one filter can be marshalled any number of
  // times.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // Output comes only from properties whose Input is defined. If every property keeps its
    // default, the writer receives no calls at all.
    override fun marshal(writer: InputFieldWriter) {
      // The Kotlin property oR is written under the schema key OR, and aND under AND. The string
      // literal, not the property name, decides the key, so renaming the property leaves the
      // output unchanged.
      if (oR.defined) {
        val value = oR.value
        // Each element is written by calling its own marshaller(), so nested filters recurse
        // through this same method. For example, oR holding two filters, one with only email set
        // and one with only disabled = true, produces an OR list of two objects with one field
        // each. The lambda runs only when the writer invokes it, not at this line.
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeObject(item.marshaller()) }
        } else null
        // When oR is defined but its value is null, listItemWriter is null and writeList is still
        // called. The key is therefore passed with a null list instead of being left out.
        writer.writeList("OR", listItemWriter)
      }
      // AND follows the same steps as OR, with the same recursion into nested filters and the same
      // handling of a defined null.
      if (aND.defined) {
        val value = aND.value
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeObject(item.marshaller()) }
        } else null
        writer.writeList("AND", listItemWriter)
      }
      // id and id_ne are URI in Kotlin but are written through the NXRN custom scalar, while
      // organization and workspace below use the URI scalar. The CustomType argument, not the
      // Kotlin type, selects the adapter that encodes the value.
      if (id.defined) {
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      // String and Boolean criteria are passed to the writer as they are. A suffix such as _ne,
      // _like or _exists is only part of the key; this class performs no matching of its own.
      if (externalId.defined) {
        writer.writeString("externalId", externalId.value)
      }
      if (externalId_ne.defined) {
        writer.writeString("externalId_ne", externalId_ne.value)
      }
      if (externalId_like.defined) {
        writer.writeString("externalId_like", externalId_like.value)
      }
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
      // ubcode is held as a String but written through the UBCODE custom scalar, so how it is
      // encoded depends on the adapter registered for that type.
      if (ubcode.defined) {
        writer.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
      }
      if (ubcode_ne.defined) {
        writer.writeCustom("ubcode_ne", CustomType.UBCODE, ubcode_ne.value)
      }
      if (disabled.defined) {
        writer.writeBoolean("disabled", disabled.value)
      }
      // The enum is sent as its rawValue string. The safe call turns a defined null into a null
      // string rather than throwing.
      if (emailVerificationStatus.defined) {
        writer.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
      }
      if (verified.defined) {
        writer.writeBoolean("verified", verified.value)
      }
      // Each label is written as a plain string. An empty list still calls writeList with a writer
      // that emits no items, which is different from leaving the Input absent, where the key is
      // not written at all.
      if (labels_in.defined) {
        val value = labels_in.value
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeString(item) }
        } else null
        writer.writeList("labels_in", listItemWriter)
      }
      if (labels_nin.defined) {
        val value = labels_nin.value
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeString(item) }
        } else null
        writer.writeList("labels_nin", listItemWriter)
      }
      if (labels_all.defined) {
        val value = labels_all.value
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeString(item) }
        } else null
        writer.writeList("labels_all", listItemWriter)
      }
      if (privileges_match.defined) {
        writer.writeString("privileges_match", privileges_match.value)
      }
      // workspacePrivileges_match is written as a nested object through its own marshaller. A
      // defined null passes a null marshaller to writeObject rather than skipping the key.
      if (workspacePrivileges_match.defined) {
        writer.writeObject("workspacePrivileges_match", workspacePrivileges_match.value?.marshaller())
      }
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
      // Role entries are encoded one by one through the URI custom scalar rather than as plain
      // strings. The null and empty-list handling matches the label lists above.
      if (roles_in.defined) {
        val value = roles_in.value
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeCustom(CustomType.URI, item) }
        } else null
        writer.writeList("roles_in", listItemWriter)
      }
      if (roles_nin.defined) {
        val value = roles_nin.value
        val listItemWriter = if (value != null) InputFieldWriter.ListWriter { itemWriter ->
          value.forEach { item -> itemWriter.writeCustom(CustomType.URI, item) }
        } else null
        writer.writeList("roles_nin", listItemWriter)
      }
      // userPreferences hands off to the nested filter's marshaller, and that marshaller decides
      // which of its own fields appear inside the object.
      if (userPreferences.defined) {
        writer.writeObject("userPreferences", userPreferences.value?.marshaller())
      }
      // Each audit group from here on follows one pattern: an NXRN actor field, then a DATETIME
      // exact value, then four bound variants suffixed _lt, _lte, _gt and _gte. Several bounds may
      // be set at once, for example both _gte and _lt, and each one is written on its own.
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      // Date criteria are Strings sent through the DATETIME scalar. Nothing here parses or checks
      // them, so whatever string the caller supplied reaches that adapter unchanged.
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
      // The last-update group repeats the creation pattern: an NXRN actor followed by five
      // DATETIME keys.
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
      // The password-change group uses the same actor-then-dates layout, and its keys are spelled
      // lastPasswordChangedBy and lastPasswordChangeDate exactly as shown.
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
      // The disable-status group uses lastDisabledBy for the actor and lastDisableDate for the
      // dates; the two spellings differ and must stay as written.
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
      // The verification email group has no actor field, so only its five DATETIME keys can
      // appear.
      if (lastVerificationEmailSentDate.defined) {
        writer.writeCustom("lastVerificationEmailSentDate", CustomType.DATETIME, lastVerificationEmailSentDate.value)
      }
      if (lastVerificationEmailSentDate_lt.defined) {
        writer.writeCustom("lastVerificationEmailSentDate_lt", CustomType.DATETIME, lastVerificationEmailSentDate_lt.value)
      }
      if (lastVerificationEmailSentDate_lte.defined) {
        writer.writeCustom("lastVerificationEmailSentDate_lte", CustomType.DATETIME, lastVerificationEmailSentDate_lte.value)
      }
      if (lastVerificationEmailSentDate_gt.defined) {
        writer.writeCustom("lastVerificationEmailSentDate_gt", CustomType.DATETIME, lastVerificationEmailSentDate_gt.value)
      }
      if (lastVerificationEmailSentDate_gte.defined) {
        writer.writeCustom("lastVerificationEmailSentDate_gte", CustomType.DATETIME, lastVerificationEmailSentDate_gte.value)
      }
      // The email verification date group likewise has no actor field and writes only DATETIME
      // keys.
      if (lastEmailVerificationDate.defined) {
        writer.writeCustom("lastEmailVerificationDate", CustomType.DATETIME, lastEmailVerificationDate.value)
      }
      if (lastEmailVerificationDate_lt.defined) {
        writer.writeCustom("lastEmailVerificationDate_lt", CustomType.DATETIME, lastEmailVerificationDate_lt.value)
      }
      if (lastEmailVerificationDate_lte.defined) {
        writer.writeCustom("lastEmailVerificationDate_lte", CustomType.DATETIME, lastEmailVerificationDate_lte.value)
      }
      if (lastEmailVerificationDate_gt.defined) {
        writer.writeCustom("lastEmailVerificationDate_gt", CustomType.DATETIME, lastEmailVerificationDate_gt.value)
      }
      // This is the last check in the walk. A property added to the constructor is never sent
      // until a matching defined check and writer call are added to marshal.
      if (lastEmailVerificationDate_gte.defined) {
        writer.writeCustom("lastEmailVerificationDate_gte", CustomType.DATETIME, lastEmailVerificationDate_gte.value)
      }
    }
  }
}
