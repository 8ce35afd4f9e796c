/*
 * Builds a GraphQL input-object filter for user queries and serializes it through Apollo's
 * InputFieldWriter. Callers set only the criteria they need, and every other field keeps its
 * Input.absent() default and is left out of the request. marshaller() walks the fields in a fixed
 * order and writes each defined one with the writer method that fits its kind: plain strings and
 * booleans, custom scalars, enum raw values, nested input objects, and lists. The OR and AND lists
 * hold further UserFilter instances, so a filter can nest to any depth, and each level is written
 * by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property is a read-only Input wrapper, so an instance never changes after construction and
 * its marshaller gives the same output each time it runs. The wrapper carries a distinction that
 * matters. Input.absent() leaves a field out, but a defined Input that holds null still reaches
 * the writer, so that key is sent as null. Example: UserFilter(email = Input.fromNullable(null))
 * writes email as null, while UserFilter() writes no keys at all.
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
  // Returns a marshaller instead of writing anything at once; the field values are read only when
  // Apollo calls the lambda with a writer. Keys are written in the order of the if-blocks below,
  // not in constructor order.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { _oR ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // Each element is written through its own marshaller, which recurses into that
            // filter's fields. A null element hands writeObject a null marshaller, so the list
            // keeps a null entry at that position. Example: listOf(UserFilter(disabled =
            // Input.fromNullable(true)), null) writes two entries, an object with disabled set to
            // true and then null.
            _oR.forEach { _item ->
              listItemWriter.writeObject(_item?.marshaller())
            }
          }
        }
      })
    }
    // AND mirrors the OR block exactly, with the same null handling for the list and its elements,
    // so a change to one block should be made to the other as well.
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { _aND ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            _aND.forEach { _item ->
              listItemWriter.writeObject(_item?.marshaller())
            }
          }
        }
      })
    }
    // Identifiers are held as java.net.URI but written as the NXRN custom scalar, so their wire
    // form comes from the adapter the Apollo client has registered for that type. The _ne variant
    // uses the same scalar.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // String criteria such as externalId, firstName, lastName and email are passed through as they
    // are. The _ne and _like suffixes only change the key name, and no pattern building or
    // escaping happens on this side.
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_like.defined) {
      writer.writeString("externalId_like", externalId_like.value)
    }
    // externalId_exists is a boolean test written with writeBoolean; a defined null still reaches
    // the writer as null.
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
    // ubcode is typed as String here yet written as the UBCODE custom scalar, so it passes through
    // that scalar's adapter and not through writeString.
    if (ubcode.defined) {
      writer.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
    }
    if (ubcode_ne.defined) {
      writer.writeCustom("ubcode_ne", CustomType.UBCODE, ubcode_ne.value)
    }
    if (disabled.defined) {
      writer.writeBoolean("disabled", disabled.value)
    }
    // The enum is sent as its rawValue string. When the Input is defined with a null value, the
    // safe call passes null and the key is written as null.
    if (emailVerificationStatus.defined) {
      writer.writeString("emailVerificationStatus", emailVerificationStatus.value?.rawValue)
    }
    if (verified.defined) {
      writer.writeBoolean("verified", verified.value)
    }
    // Each label item is written as a string, null items included. labels_nin and labels_all below
    // repeat this pattern under different keys.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { _labels_in ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            _labels_in.forEach { _item ->
              listItemWriter.writeString(_item)
            }
          }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { _labels_nin ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            _labels_nin.forEach { _item ->
              listItemWriter.writeString(_item)
            }
          }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { _labels_all ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            _labels_all.forEach { _item ->
              listItemWriter.writeString(_item)
            }
          }
        }
      })
    }
    // privileges_match is a plain string, while workspacePrivileges_match below is written as a
    // nested object through the value's own marshaller.
    if (privileges_match.defined) {
      writer.writeString("privileges_match", privileges_match.value)
    }
    if (workspacePrivileges_match.defined) {
      writer.writeObject("workspacePrivileges_match", workspacePrivileges_match.value?.marshaller())
    }
    // Organization and workspace references use the URI custom scalar, unlike id, createdBy and
    // the other ...By fields, which use NXRN even though every one of them holds a java.net.URI.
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
    // Role lists hand each URI item to writeCustom with the URI scalar one at a time; a null item
    // is passed on as null.
    if (roles_in.defined) {
      writer.writeList("roles_in", roles_in.value?.let { _roles_in ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            _roles_in.forEach { _item ->
              listItemWriter.writeCustom(CustomType.URI, _item)
            }
          }
        }
      })
    }
    if (roles_nin.defined) {
      writer.writeList("roles_nin", roles_nin.value?.let { _roles_nin ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            _roles_nin.forEach { _item ->
              listItemWriter.writeCustom(CustomType.URI, _item)
            }
          }
        }
      })
    }
    // userPreferences is a separate filter type written as a nested object through its marshaller;
    // a defined null writes the key with a null object.
    if (userPreferences.defined) {
      writer.writeObject("userPreferences", userPreferences.value?.marshaller())
    }
    // From here on the audit fields follow one pattern: a ...By reference written as NXRN, then a
    // date with exact, _lt, _lte, _gt and _gte variants.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Dates are held as strings but written as the DATETIME custom scalar, so their format must be
    // one the registered DATETIME adapter accepts. Each comparison variant is written on its own.
    // Setting both creationDate_gte and creationDate_lt sends both keys, and nothing here checks
    // that the lower bound is below the upper one.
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
    // lastUpdatedBy and the lastUpdateDate variants follow the same NXRN and DATETIME pattern as
    // the creation fields.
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
    // The password-change fields follow the same pattern. The calls wrapped across two lines below
    // differ only in layout.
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
      writer.writeCustom("lastPasswordChangeDate_lte", CustomType.DATETIME,
          lastPasswordChangeDate_lte.value)
    }
    if (lastPasswordChangeDate_gt.defined) {
      writer.writeCustom("lastPasswordChangeDate_gt", CustomType.DATETIME, lastPasswordChangeDate_gt.value)
    }
    if (lastPasswordChangeDate_gte.defined) {
      writer.writeCustom("lastPasswordChangeDate_gte", CustomType.DATETIME,
          lastPasswordChangeDate_gte.value)
    }
    // The disable fields repeat the pattern. lastDisableDate is a separate key from the boolean
    // disabled criterion written earlier.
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
    // The verification-email group has no ...By reference, only the five DATETIME date variants,
    // and the next group has the same shape.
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
    // lastEmailVerificationDate takes the same five variants as lastVerificationEmailSentDate,
    // each sent only when its own Input is defined.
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
    // This last block closes the marshaller. A field added to the constructor is never sent until
    // a matching block is added here, and its place among these blocks sets its place in the
    // output.
    if (lastEmailVerificationDate_gte.defined) {
      writer.writeCustom("lastEmailVerificationDate_gte", CustomType.DATETIME,
          lastEmailVerificationDate_gte.value)
    }
  }
}
