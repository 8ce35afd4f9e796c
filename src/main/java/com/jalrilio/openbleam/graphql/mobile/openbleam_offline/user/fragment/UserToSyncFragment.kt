/*
 * Maps one User object from a GraphQL response into a tree of immutable Kotlin values, and writes
 * that tree back out field by field. Reading starts at the companion's invoke or Mapper, which
 * pull each field from a ResponseReader by its index in RESPONSE_FIELDS and hand nested objects to
 * the nested classes' own invoke. Writing runs the other way: marshaller emits the same fields in
 * table order and passes each nested object to that object's marshaller. Each class keeps a
 * private field table of its own. Workspace, Role and Role1 carry a Fragments holder that reads
 * and writes another fragment type over the same reader and writer as their parent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.VerificationStatus
import java.net.URI

/**
 * Holds every selected field of one user. The nullable properties match the table entries whose
 * fourth argument is true. Every non-null property is read in invoke with a trailing !!, so a
 * missing or null value fails there with a NullPointerException. The default __typename is used
 * only when an instance is built directly, because invoke always passes the value it read.
 */
data class UserToSyncFragment(
  val __typename: String = "User",
  val id: URI,
  val externalId: String?,
  val firstName: String?,
  val lastName: String?,
  val email: String,
  val phone: String?,
  val country: String?,
  val preferences: Preferences,
  val organization: Organization,
  val workspaceRoles: List<WorkspaceRole>,
  val roles: List<Role1>,
  val disabled: Boolean,
  val verified: Boolean,
  val emailVerificationStatus: VerificationStatus,
  val bleam: Bleam,
  val labels: List<String>,
  val additionalProperties: AdditionalProperties,
  val createdBy: CreatedBy,
  val creationDate: String,
  val lastUpdatedBy: LastUpdatedBy,
  val lastUpdateDate: String,
  val lastPasswordChangedBy: LastPasswordChangedBy?,
  val lastPasswordChangeDate: String?,
  val lastVerificationEmailSentDate: String?,
  val lastEmailVerificationDate: String?
) : GraphqlFragment {
  /**
   * Writes the fields in RESPONSE_FIELDS order, each call using the index of the field it writes.
   * Adding a field to the table means shifting every later index here and in invoke. The cast to
   * CustomTypeField holds only for entries built with forCustomType, so pointing a cast at a
   * forString or forObject entry throws ClassCastException when the marshaller runs.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // id is a URI, so it goes through the custom-scalar path for CustomType.NXRN rather than
    // through writeString.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], externalId)
    writer.writeString(RESPONSE_FIELDS[3], firstName)
    writer.writeString(RESPONSE_FIELDS[4], lastName)
    // Index 5 is email, declared with forCustomType and CustomType.EMAIL, which is why this line
    // casts while phone at index 6, a plain forString entry, does not.
    writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, email)
    writer.writeString(RESPONSE_FIELDS[6], phone)
    // country is a String declared under CustomType.COUNTRY; the table marks it optional, so a
    // null country is written as null.
    writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, country)
    // A nested object is written by handing the writer the child's own marshaller, which uses the
    // child's field table rather than this one.
    writer.writeObject(RESPONSE_FIELDS[8], preferences.marshaller())
    writer.writeObject(RESPONSE_FIELDS[9], organization.marshaller())
    // Each element writes itself through its marshaller, in list order; an empty workspaceRoles
    // list produces a list with no items.
    writer.writeList(RESPONSE_FIELDS[10], workspaceRoles) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    // Organization roles go through Role1, whose marshaller writes __typename and then merges the
    // spread fragment's fields into the same item.
    writer.writeList(RESPONSE_FIELDS[11], roles) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeBoolean(RESPONSE_FIELDS[12], disabled)
    writer.writeBoolean(RESPONSE_FIELDS[13], verified)
    // The enum is written as its rawValue string, and invoke turns the string back with
    // VerificationStatus.safeValueOf.
    writer.writeString(RESPONSE_FIELDS[14], emailVerificationStatus.rawValue)
    writer.writeObject(RESPONSE_FIELDS[15], bleam.marshaller())
    // Labels are written one plain string at a time; the list type already rules out null entries.
    writer.writeList(RESPONSE_FIELDS[16], labels) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeString(it) }
    }
    writer.writeObject(RESPONSE_FIELDS[17], additionalProperties.marshaller())
    writer.writeObject(RESPONSE_FIELDS[18], createdBy.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[19] as ResponseField.CustomTypeField, creationDate)
    writer.writeObject(RESPONSE_FIELDS[20], lastUpdatedBy.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[21] as ResponseField.CustomTypeField, lastUpdateDate)
    // lastPasswordChangedBy is optional: when it is null, the safe call passes a null marshaller
    // to writeObject instead of calling marshaller on null.
    writer.writeObject(RESPONSE_FIELDS[22], lastPasswordChangedBy?.marshaller())
    // The last three dates are optional DATETIME scalars held as Strings, so each one may be
    // written as null.
    writer.writeCustom(RESPONSE_FIELDS[23] as ResponseField.CustomTypeField, lastPasswordChangeDate)
    writer.writeCustom(RESPONSE_FIELDS[24] as ResponseField.CustomTypeField, lastVerificationEmailSentDate)
    writer.writeCustom(RESPONSE_FIELDS[25] as ResponseField.CustomTypeField, lastEmailVerificationDate)
  }

  /**
   * Holds the user's preferences, of which only language is selected: an optional
   * CustomType.LANGUAGE scalar kept as a String.
   */
  data class Preferences(
    val __typename: String = "UserPreferences",
    val language: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, language)
    }

    companion object {
      /**
       * Index 0 must be __typename and index 1 must be language, matching both the marshaller and
       * invoke. Because the table is private to Preferences, its indices do not depend on the
       * outer table.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("language", "language", null, true, CustomType.LANGUAGE, null)
      )

      /**
       * __typename is required, so a null value throws. language is optional, so a preferences
       * object without a language gives language = null rather than an error.
       */
      operator fun invoke(reader: ResponseReader): Preferences {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val language = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return Preferences(
          __typename = __typename,
          language = language
        )
      }

      /**
       * Wraps invoke so that callers expecting a ResponseFieldMapper can build a Preferences from
       * a reader; every Mapper in this file follows the same pattern.
       */
      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Preferences> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds only the organization's id, a required NXRN custom scalar kept as a URI.
   */
  data class Organization(
    val __typename: String = "Organization",
    val id: URI
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): Organization {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // A null or missing id throws NullPointerException here, because Organization.id is not
        // nullable.
        val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return Organization(
          __typename = __typename,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Organization> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Represents a workspace whose selection is __typename plus a spread of WorkspaceToSyncFragment.
   * The spread's fields live in fragments but are read from and written to the same object as
   * __typename.
   */
  data class Workspace(
    val __typename: String = "Workspace",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment marshaller runs on this same writer instead of under a nested key, so the
      // spread's fields sit beside __typename in one object.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Groups the spread fragments of the enclosing Workspace; there is exactly one,
     * WorkspaceToSyncFragment.
     */
    data class Fragments(
      val workspaceToSyncFragment: WorkspaceToSyncFragment
    ) {
      /**
       * writeFragment runs the spread's marshaller against the enclosing object's writer, which is
       * how its fields merge with the parent's __typename.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(workspaceToSyncFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The callback builds WorkspaceToSyncFragment from the reader it is given, which lets
          // that fragment parse its own fields with its own table.
          val workspaceToSyncFragment = reader.readFragment<WorkspaceToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
            WorkspaceToSyncFragment(reader)
          }
          // The spread is required: if readFragment returns null, building Fragments throws
          // NullPointerException, and the error propagates up through every enclosing invoke.
          return Fragments(
            workspaceToSyncFragment = workspaceToSyncFragment!!
          )
        }

        fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Workspace.Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first and then builds Fragments from the same reader. The spread is
       * therefore parsed from the very object this Workspace represents, not from a child field.
       */
      operator fun invoke(reader: ResponseReader): Workspace {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Workspace(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Workspace> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same shape as Workspace, for one role inside a workspace: __typename plus a spread of
   * WorkspaceRoleToSyncFragment held in fragments.
   */
  data class Role(
    val __typename: String = "WorkspaceRole",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Merges the spread's fields into the object that already holds __typename, rather than
      // nesting them.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val workspaceRoleToSyncFragment: WorkspaceRoleToSyncFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(workspaceRoleToSyncFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The result is forced non-null below, so a response in which this spread yields nothing
          // stops the parse of the whole user.
          val workspaceRoleToSyncFragment = reader.readFragment<WorkspaceRoleToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
            WorkspaceRoleToSyncFragment(reader)
          }
          return Fragments(
            workspaceRoleToSyncFragment = workspaceRoleToSyncFragment!!
          )
        }

        fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Role.Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads this role's __typename, then parses the spread from the same reader through
       * Fragments.
       */
      operator fun invoke(reader: ResponseReader): Role {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Role(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Role> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Pairs one workspace with the roles the user holds in it. Both are required; roles may be empty
   * but may not contain null entries.
   */
  data class WorkspaceRole(
    val __typename: String = "UserInWorkspace",
    val workspace: Workspace,
    val roles: List<Role>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], workspace.marshaller())
      // Each Role is written as one list item holding its __typename and its merged fragment
      // fields.
      writer.writeList(RESPONSE_FIELDS[2], roles) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * Indices 0 to 2 are __typename, workspace and roles; both the marshaller and invoke address
       * these by number.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("workspace", "workspace", null, false, null),
        ResponseField.forList("roles", "roles", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): WorkspaceRole {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // A missing workspace object throws NullPointerException through the trailing !!.
        val workspace = reader.readObject<UserToSyncFragment.Workspace>(RESPONSE_FIELDS[1]) { reader ->
          UserToSyncFragment.Workspace(reader)
        }!!

        // readList returns items that may be null. The outer !! rejects a null list, and map {
        // it!! } rejects any null item. For example, a roles array of [role, null] fails on its
        // second item, while [] gives an empty list.
        val roles = reader.readList<UserToSyncFragment.Role>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<UserToSyncFragment.Role> { reader ->
            UserToSyncFragment.Role(reader)
          }
        }!!.map { it!! }

        return WorkspaceRole(
          __typename = __typename,
          workspace = workspace,
          roles = roles
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.WorkspaceRole> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds one organization-level role: __typename plus a spread of OrganizationRoleToSyncFragment,
   * read and written over the same object, as in Workspace and Role.
   */
  data class Role1(
    val __typename: String = "OrganizationRole",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // As in Role, the spread's fields are written into this item's own object, right after
      // __typename.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val organizationRoleToSyncFragment: OrganizationRoleToSyncFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(organizationRoleToSyncFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The spread is parsed from the reader handed to the callback; a null result is rejected
          // by the !! that follows.
          val organizationRoleToSyncFragment = reader.readFragment<OrganizationRoleToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
            OrganizationRoleToSyncFragment(reader)
          }
          return Fragments(
            organizationRoleToSyncFragment = organizationRoleToSyncFragment!!
          )
        }

        fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Role1.Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then builds the required spread from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Role1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Role1(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Role1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds the ubcode of the bleam edge, an optional CustomType.UBCODE scalar kept as a String;
   * when it is absent, ubcode is null.
   */
  data class Bleam(
    val __typename: String = "BleamEdge",
    val ubcode: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, ubcode)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("ubcode", "ubcode", null, true, CustomType.UBCODE, null)
      )

      operator fun invoke(reader: ResponseReader): Bleam {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val ubcode = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return Bleam(
          __typename = __typename,
          ubcode = ubcode
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Bleam> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One entry of additionalProperties. Its nodeId is required, unlike the nodeId of CreatedBy and
   * the other user edges.
   */
  data class Edge(
    val __typename: String = "DataEdge",
    val nodeId: URI
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, false, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): Edge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // nodeId is forced non-null, so one edge without it makes the whole AdditionalProperties
        // read throw.
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return Edge(
          __typename = __typename,
          nodeId = nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.Edge> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds the edges list of the user's additional properties. The list is required, and each entry
   * is an Edge.
   */
  data class AdditionalProperties(
    val __typename: String = "DataConnection",
    val edges: List<Edge>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AdditionalProperties {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Follows the same null rules as the other lists: a null edges array or a null edge
        // throws, and an empty array gives an empty list.
        val edges = reader.readList<UserToSyncFragment.Edge>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<UserToSyncFragment.Edge> { reader ->
            UserToSyncFragment.Edge(reader)
          }
        }!!.map { it!! }

        return AdditionalProperties(
          __typename = __typename,
          edges = edges
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.AdditionalProperties> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Refers to the user who created this one by nodeId. The edge object is required in the outer
   * read, but its nodeId is optional, so the edge can be present with nodeId = null.
   */
  data class CreatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): CreatedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return CreatedBy(
          __typename = __typename,
          nodeId = nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.CreatedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Has the same fields and table as CreatedBy but is a distinct data class, so a LastUpdatedBy
   * never equals a CreatedBy, even with equal values.
   */
  data class LastUpdatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): LastUpdatedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // nodeId has no !!, so a null value passes through unchanged.
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return LastUpdatedBy(
          __typename = __typename,
          nodeId = nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.LastUpdatedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Unlike CreatedBy and LastUpdatedBy, this whole object is optional in the outer table, so both
   * the object and its nodeId may be null.
   */
  data class LastPasswordChangedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): LastPasswordChangedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return LastPasswordChangedBy(
          __typename = __typename,
          nodeId = nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<UserToSyncFragment.LastPasswordChangedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Defines the 26 top-level fields, at indices 0 through 25, in the order of the selection in
     * FRAGMENT_DEFINITION. The fourth argument marks a field optional. Custom-typed entries name
     * the CustomType used to convert their scalar.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
      ResponseField.forString("externalId", "externalId", null, true, null),
      ResponseField.forString("firstName", "firstName", null, true, null),
      ResponseField.forString("lastName", "lastName", null, true, null),
      ResponseField.forCustomType("email", "email", null, false, CustomType.EMAIL, null),
      ResponseField.forString("phone", "phone", null, true, null),
      ResponseField.forCustomType("country", "country", null, true, CustomType.COUNTRY, null),
      ResponseField.forObject("preferences", "preferences", null, false, null),
      ResponseField.forObject("organization", "organization", null, false, null),
      ResponseField.forList("workspaceRoles", "workspaceRoles", null, false, null),
      ResponseField.forList("roles", "roles", null, false, null),
      ResponseField.forBoolean("disabled", "disabled", null, false, null),
      ResponseField.forBoolean("verified", "verified", null, false, null),
      ResponseField.forEnum("emailVerificationStatus", "emailVerificationStatus", null, false, null),
      ResponseField.forObject("bleam", "bleam", null, false, null),
      ResponseField.forList("labels", "labels", null, false, null),
      ResponseField.forObject("additionalProperties", "additionalProperties", null, false, null),
      ResponseField.forObject("createdBy", "createdBy", null, false, null),
      ResponseField.forCustomType("creationDate", "creationDate", null, false, CustomType.DATETIME, null),
      ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy", null, false, null),
      ResponseField.forCustomType("lastUpdateDate", "lastUpdateDate", null, false, CustomType.DATETIME, null),
      ResponseField.forObject("lastPasswordChangedBy", "lastPasswordChangedBy", null, true, null),
      ResponseField.forCustomType("lastPasswordChangeDate", "lastPasswordChangeDate", null, true,
          CustomType.DATETIME, null),
      ResponseField.forCustomType("lastVerificationEmailSentDate", "lastVerificationEmailSentDate", null, true,
          CustomType.DATETIME, null),
      ResponseField.forCustomType("lastEmailVerificationDate", "lastEmailVerificationDate", null, true,
          CustomType.DATETIME, null)
    )

    /**
     * Holds the GraphQL text of the selection this class parses. It spreads
     * WorkspaceToSyncFragment, WorkspaceRoleToSyncFragment and OrganizationRoleToSyncFragment, and
     * GraphQL requires every spread fragment to be defined in the same document. A field added
     * here needs a matching table entry, property, marshaller write and invoke read.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment UserToSyncFragment on User {\n  __typename\n  id\n  externalId\n  firstName\n  lastName\n  email\n  phone\n  country\n  preferences {\n    __typename\n    language\n  }\n  organization {\n    __typename\n    id\n  }\n  workspaceRoles {\n    __typename\n    workspace {\n      __typename\n      ... WorkspaceToSyncFragment\n    }\n    roles {\n      __typename\n      ... WorkspaceRoleToSyncFragment\n    }\n  }\n  roles {\n    __typename\n    ... OrganizationRoleToSyncFragment\n  }\n  disabled\n  verified\n  emailVerificationStatus\n  bleam {\n    __typename\n    ubcode\n  }\n  labels\n  additionalProperties {\n    __typename\n    edges {\n      __typename\n      nodeId\n    }\n  }\n  createdBy {\n    __typename\n    nodeId\n  }\n  creationDate\n  lastUpdatedBy {\n    __typename\n    nodeId\n  }\n  lastUpdateDate\n  lastPasswordChangedBy {\n    __typename\n    nodeId\n  }\n  lastPasswordChangeDate\n  lastVerificationEmailSentDate\n  lastEmailVerificationDate\n}"

    /**
     * Earlier text of this fragment, kept for reference: it spreads UserToSyncWorkspace and
     * UserToSyncRoleFragment, which the schema no longer has, so no operation sends it.
     * FRAGMENT_DEFINITION is the selection that RESPONSE_FIELDS and the nested classes follow.
     */
    val GraphQLFragmentDefinition = """fragment UserToSyncFragment on User {
      |  __typename
      |  id
      |  firstname
      |  lastname
      |  email
      |  login
      |  isTechnical
      |  bleam {
      |    _id
      |    id
      |    name
      |    remoteUUID
      |    type
      |  }
      |  additionalProperties {
      |    edges {
      |      name
      |    }
      |  }
      |  workspaceRoles {
      |    workspace {
      |      __typename
      |      ...UserToSyncWorkspace
      |    }
      |    roles {
      |      __typename
      |      ...UserToSyncRoleFragment
      |    }
      |  }
      |  roles {
      |    __typename
      |    ...UserToSyncRoleFragment
      |  }
      |  labels
      |  organization {
      |    id
      |    remoteUUID
      |    type
      |  }
      |  createdBy {
      |    firstname
      |    lastname
      |  }
      |  lastUpdatedBy {
      |    firstname
      |    lastname
      |  }
      |  lastPasswordChangedBy {
      |    firstname
      |    lastname
      |  }
      |  preferences {
      |    locale
      |  }
      |}
      """.trimMargin()

    /**
     * Builds a UserToSyncFragment by reading each table entry by index and recursing into the
     * nested classes for objects and lists. It throws NullPointerException at the first required
     * field that comes back null, and in that case nothing is returned.
     */
    operator fun invoke(reader: ResponseReader): UserToSyncFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // id is read with readCustomType<URI>, so the NXRN scalar is taken as a URI and must be
      // present.
      val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      // Optional strings are kept as read, so an absent externalId, firstName, lastName or phone
      // becomes null.
      val externalId = reader.readString(RESPONSE_FIELDS[2])
      val firstName = reader.readString(RESPONSE_FIELDS[3])
      val lastName = reader.readString(RESPONSE_FIELDS[4])
      // email is a custom scalar, and it is required: a null value throws here.
      val email = reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
      val phone = reader.readString(RESPONSE_FIELDS[6])
      val country = reader.readCustomType<String>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)
      val preferences = reader.readObject<UserToSyncFragment.Preferences>(RESPONSE_FIELDS[8]) { reader ->
        UserToSyncFragment.Preferences(reader)
      }!!

      val organization = reader.readObject<UserToSyncFragment.Organization>(RESPONSE_FIELDS[9]) { reader ->
        UserToSyncFragment.Organization(reader)
      }!!

      // For workspaceRoles, a response of [] gives an empty list, while a null array or any null
      // element throws.
      val workspaceRoles = reader.readList<UserToSyncFragment.WorkspaceRole>(RESPONSE_FIELDS[10]) { reader ->
        reader.readObject<UserToSyncFragment.WorkspaceRole> { reader ->
          UserToSyncFragment.WorkspaceRole(reader)
        }
      }!!.map { it!! }

      // Organization roles follow the same list rules, and each item is built through Role1.
      val roles = reader.readList<UserToSyncFragment.Role1>(RESPONSE_FIELDS[11]) { reader ->
        reader.readObject<UserToSyncFragment.Role1> { reader ->
          UserToSyncFragment.Role1(reader)
        }
      }!!.map { it!! }

      // The reader returns nullable Booleans, which are forced non-null here, so a missing
      // disabled or verified flag throws rather than defaulting to false.
      val disabled = reader.readBoolean(RESPONSE_FIELDS[12])!!
      val verified = reader.readBoolean(RESPONSE_FIELDS[13])!!
      // The raw string is forced non-null before VerificationStatus.safeValueOf converts it, and
      // whatever that lookup returns is stored as is.
      val emailVerificationStatus = VerificationStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[14])!!)
      val bleam = reader.readObject<UserToSyncFragment.Bleam>(RESPONSE_FIELDS[15]) { reader ->
        UserToSyncFragment.Bleam(reader)
      }!!

      // Each label is read as a plain string item, and a null item throws at map.
      val labels = reader.readList<String>(RESPONSE_FIELDS[16]) { reader ->
        reader.readString()
      }!!.map { it!! }

      val additionalProperties =
          reader.readObject<UserToSyncFragment.AdditionalProperties>(RESPONSE_FIELDS[17]) { reader ->
        UserToSyncFragment.AdditionalProperties(reader)
      }!!

      // createdBy must be present as an object, even though the nodeId inside it may be null.
      val createdBy = reader.readObject<UserToSyncFragment.CreatedBy>(RESPONSE_FIELDS[18]) { reader ->
        UserToSyncFragment.CreatedBy(reader)
      }!!

      // creationDate and lastUpdateDate are the only required dates; both are DATETIME scalars
      // taken as Strings.
      val creationDate = reader.readCustomType<String>(RESPONSE_FIELDS[19] as ResponseField.CustomTypeField)!!
      val lastUpdatedBy = reader.readObject<UserToSyncFragment.LastUpdatedBy>(RESPONSE_FIELDS[20]) { reader ->
        UserToSyncFragment.LastUpdatedBy(reader)
      }!!

      val lastUpdateDate = reader.readCustomType<String>(RESPONSE_FIELDS[21] as ResponseField.CustomTypeField)!!
      // This is the only object read without !!, so a null lastPasswordChangedBy is stored as
      // null, matching its optional table entry.
      val lastPasswordChangedBy = reader.readObject<UserToSyncFragment.LastPasswordChangedBy>(RESPONSE_FIELDS[22]) { reader ->
        UserToSyncFragment.LastPasswordChangedBy(reader)
      }

      // The three trailing dates are optional and stay null when the response leaves them out.
      val lastPasswordChangeDate = reader.readCustomType<String>(RESPONSE_FIELDS[23] as ResponseField.CustomTypeField)
      val lastVerificationEmailSentDate = reader.readCustomType<String>(RESPONSE_FIELDS[24] as ResponseField.CustomTypeField)
      val lastEmailVerificationDate = reader.readCustomType<String>(RESPONSE_FIELDS[25] as ResponseField.CustomTypeField)
      // The named arguments tie each value to its property, so only the index numbers in the reads
      // above link a value to its field.
      return UserToSyncFragment(
        __typename = __typename,
        id = id,
        externalId = externalId,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        country = country,
        preferences = preferences,
        organization = organization,
        workspaceRoles = workspaceRoles,
        roles = roles,
        disabled = disabled,
        verified = verified,
        emailVerificationStatus = emailVerificationStatus,
        bleam = bleam,
        labels = labels,
        additionalProperties = additionalProperties,
        createdBy = createdBy,
        creationDate = creationDate,
        lastUpdatedBy = lastUpdatedBy,
        lastUpdateDate = lastUpdateDate,
        lastPasswordChangedBy = lastPasswordChangedBy,
        lastPasswordChangeDate = lastPasswordChangeDate,
        lastVerificationEmailSentDate = lastVerificationEmailSentDate,
        lastEmailVerificationDate = lastEmailVerificationDate
      )
    }

    /**
     * Serves callers that hold a ResponseFieldMapper rather than a reader, and delegates straight
     * to invoke.
     */
    fun Mapper(): ResponseFieldMapper<UserToSyncFragment> = ResponseFieldMapper { invoke(it) }
  }
}
