package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.CustomType

/**
 * Parsed shape of the UserToSyncFragment selection on User. Every property is nullable, so a
 * missing or null field in the response gives null here rather than a parse error. As a data class
 * it compares structurally, but its nested AdditionalProperties, CreatedBy, LastUpdatedBy,
 * LastPasswordChangedBy, Edge and Role are plain classes that compare by identity. Two instances
 * parsed from the same JSON are therefore only equal when those members are null or empty.
 */
data class UserToSyncFragment(
    val __typename: String?,
    val id: String?,
    val firstname: String?,
    val lastname: String?,
    val email: String?,
    val login: String?,
    val isTechnical: Boolean?,
    val bleam: Bleam?,
    val additionalProperties: AdditionalProperties?,
    val workspaceRoles: List<WorkspaceRole?>?,
    val roles: List<Role1?>?,
    val labels: List<String?>?,
    val organization: Organization?,
    val createdBy: CreatedBy?,
    val lastUpdatedBy: LastUpdatedBy?,
    val lastPasswordChangedBy: LastPasswordChangedBy?,
    val preferences: Preferences?
) : GraphqlFragment {
  /**
   * Writes the fields back in the same order and with the same RESPONSE_FIELDS entries that invoke
   * reads them with. Adding, removing or reordering a field means changing RESPONSE_FIELDS, this
   * method, invoke and GraphQLFragmentDefinition together.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@UserToSyncFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@UserToSyncFragment.id)
    writer.writeString(RESPONSE_FIELDS[2], this@UserToSyncFragment.firstname)
    writer.writeString(RESPONSE_FIELDS[3], this@UserToSyncFragment.lastname)
    writer.writeString(RESPONSE_FIELDS[4], this@UserToSyncFragment.email)
    writer.writeString(RESPONSE_FIELDS[5], this@UserToSyncFragment.login)
    writer.writeBoolean(RESPONSE_FIELDS[6], this@UserToSyncFragment.isTechnical)
    writer.writeObject(RESPONSE_FIELDS[7], this@UserToSyncFragment.bleam?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[8], this@UserToSyncFragment.additionalProperties?.marshaller())
    // A null list is written as null, and null elements are written as null objects. The safe
    // calls keep both cases from throwing.
    writer.writeList(RESPONSE_FIELDS[9], this@UserToSyncFragment.workspaceRoles) { value, listItemWriter ->
      value?.forEach { item ->
        listItemWriter.writeObject(item?.marshaller())
      }
    }
    writer.writeList(RESPONSE_FIELDS[10], this@UserToSyncFragment.roles) { value, listItemWriter ->
      value?.forEach { item ->
        listItemWriter.writeObject(item?.marshaller())
      }
    }
    // Labels go through the LABEL custom scalar, so the adapter registered for it decides the
    // serialized form.
    writer.writeList(RESPONSE_FIELDS[11], this@UserToSyncFragment.labels) { value, listItemWriter ->
      value?.forEach { item ->
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
    writer.writeObject(RESPONSE_FIELDS[12], this@UserToSyncFragment.organization?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[13], this@UserToSyncFragment.createdBy?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[14], this@UserToSyncFragment.lastUpdatedBy?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[15], this@UserToSyncFragment.lastPasswordChangedBy?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[16], this@UserToSyncFragment.preferences?.marshaller())
  }

  /**
   * Wraps the optional edges list. Each Edge carries only a name.
   */
  class AdditionalProperties(
    val edges: List<Edge?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@AdditionalProperties.edges) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("edges", "edges", null, true, null)
      )

      /**
       * Null edges give a null list. A null entry inside edges stays a null element, which is why
       * the type is List<Edge?>.
       */
      operator fun invoke(reader: ResponseReader): AdditionalProperties = reader.run {
        val edges = readList<Edge>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge(reader)
          }
        }
        AdditionalProperties(
          edges = edges
        )
      }

      /**
       * The capitalised function name imitates a constructor call, so the naming warning is
       * suppressed.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AdditionalProperties> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Bleam(
    val _id: String?,
    val id: String?,
    val name: String?,
    val remoteUUID: String?,
    val type: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Bleam._id)
      writer.writeString(RESPONSE_FIELDS[1], this@Bleam.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Bleam.name)
      writer.writeString(RESPONSE_FIELDS[3], this@Bleam.remoteUUID)
      writer.writeString(RESPONSE_FIELDS[4], this@Bleam.type)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("_id", "_id", null, true, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("remoteUUID", "remoteUUID", null, true, null),
          ResponseField.forString("type", "type", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Bleam = reader.run {
        val _id = readString(RESPONSE_FIELDS[0])
        val id = readString(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        val remoteUUID = readString(RESPONSE_FIELDS[3])
        val type = readString(RESPONSE_FIELDS[4])
        Bleam(
          _id = _id,
          id = id,
          name = name,
          remoteUUID = remoteUUID,
          type = type
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Bleam> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Element type of WorkspaceRole.roles. It has the same shape as Role1, but as a plain class it
   * compares by identity, not by content.
   */
  class Role(
    val Fragments: Fragments,
    val __typename: String
  ) {
    /**
     * __typename is written first, then the fragment's own fields go into the same writer. The
     * result is one flat object, not a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Role.__typename)
      this@Role.Fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the UserToSyncRoleFragment spread, read from the same JSON object as the enclosing
     * Role.
     */
    data class Fragments(
      val userToSyncRoleFragment: UserToSyncRoleFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userToSyncRoleFragment.marshaller())
      }

      companion object {
        /**
         * The fragment is keyed on __typename, which is the field the reader uses to pick the
         * fragment for this object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The `!!` throws a NullPointerException if the reader yields no fragment for this
          // object. A Role can only be built with the fragment present.
          val userToSyncRoleFragment = readFragment<UserToSyncRoleFragment>(RESPONSE_FIELDS[0]) { reader ->
            UserToSyncRoleFragment(reader)
          }!!
          Fragments(
            userToSyncRoleFragment = userToSyncRoleFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      /**
       * The false flag marks __typename as required here, unlike most fields in this file.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Role = reader.run {
        // A missing or null __typename throws here, before any fragment field is read.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Reuses the same reader, so the fragment's fields are read from this object, not from a
        // nested one.
        val fragments = Fragments(reader)
        Role(
          Fragments = fragments,
          __typename = __typename
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Role> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  class CreatedBy(
    val firstname: String?,
    val lastname: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@CreatedBy.firstname)
      writer.writeString(RESPONSE_FIELDS[1], this@CreatedBy.lastname)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("firstname", "firstname", null, true, null),
          ResponseField.forString("lastname", "lastname", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): CreatedBy = reader.run {
        val firstname = readString(RESPONSE_FIELDS[0])
        val lastname = readString(RESPONSE_FIELDS[1])
        CreatedBy(
          firstname = firstname,
          lastname = lastname
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<CreatedBy> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Element type of the top-level roles list. It mirrors Role field for field but is a data class,
   * so two Role1 values with equal content compare equal.
   */
  data class Role1(
    val Fragments: Fragments,
    val __typename: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Role1.__typename)
      this@Role1.Fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userToSyncRoleFragment: UserToSyncRoleFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userToSyncRoleFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val userToSyncRoleFragment = readFragment<UserToSyncRoleFragment>(RESPONSE_FIELDS[0]) { reader ->
            UserToSyncRoleFragment(reader)
          }!!
          Fragments(
            userToSyncRoleFragment = userToSyncRoleFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Role1 = reader.run {
        // Required like Role.__typename. A null value throws before the fragment is read.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Role1(
          Fragments = fragments,
          __typename = __typename
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Role1> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  class LastUpdatedBy(
    val firstname: String?,
    val lastname: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LastUpdatedBy.firstname)
      writer.writeString(RESPONSE_FIELDS[1], this@LastUpdatedBy.lastname)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("firstname", "firstname", null, true, null),
          ResponseField.forString("lastname", "lastname", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): LastUpdatedBy = reader.run {
        val firstname = readString(RESPONSE_FIELDS[0])
        val lastname = readString(RESPONSE_FIELDS[1])
        LastUpdatedBy(
          firstname = firstname,
          lastname = lastname
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LastUpdatedBy> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  class Edge(
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Edge.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val name = readString(RESPONSE_FIELDS[0])
        Edge(
          name = name
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Preferences(
    val locale: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Preferences.locale)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("locale", "locale", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Preferences = reader.run {
        val locale = readString(RESPONSE_FIELDS[0])
        Preferences(
          locale = locale
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Preferences> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Workspace inside a WorkspaceRole, carrying the UserToSyncWorkspace spread. Unlike Role, its
   * __typename is optional.
   */
  data class Workspace(
    val Fragments: Fragments,
    val __typename: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Workspace.__typename)
      this@Workspace.Fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val userToSyncWorkspace: UserToSyncWorkspace
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userToSyncWorkspace.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The `!!` makes the UserToSyncWorkspace fragment mandatory even though __typename may
          // be null.
          val userToSyncWorkspace = readFragment<UserToSyncWorkspace>(RESPONSE_FIELDS[0]) { reader ->
            UserToSyncWorkspace(reader)
          }!!
          Fragments(
            userToSyncWorkspace = userToSyncWorkspace
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Workspace = reader.run {
        // No `!!` here, because the field is declared optional below.
        val __typename = readString(RESPONSE_FIELDS[0])
        val fragments = Fragments(reader)
        Workspace(
          Fragments = fragments,
          __typename = __typename
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Organization(
    val id: String?,
    val remoteUUID: String?,
    val type: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Organization.id)
      writer.writeString(RESPONSE_FIELDS[1], this@Organization.remoteUUID)
      writer.writeString(RESPONSE_FIELDS[2], this@Organization.type)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forString("remoteUUID", "remoteUUID", null, true, null),
          ResponseField.forString("type", "type", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Organization = reader.run {
        val id = readString(RESPONSE_FIELDS[0])
        val remoteUUID = readString(RESPONSE_FIELDS[1])
        val type = readString(RESPONSE_FIELDS[2])
        Organization(
          id = id,
          remoteUUID = remoteUUID,
          type = type
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Organization> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Pairs one optional workspace with the roles held in it. Either part may be null independently.
   */
  data class WorkspaceRole(
    val workspace: Workspace?,
    val roles: List<Role?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@WorkspaceRole.workspace?.marshaller())
      writer.writeList(RESPONSE_FIELDS[1], this@WorkspaceRole.roles) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("workspace", "workspace", null, true, null),
          ResponseField.forList("roles", "roles", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): WorkspaceRole = reader.run {
        val workspace = readObject<Workspace>(RESPONSE_FIELDS[0]) { reader ->
          Workspace(reader)
        }
        val roles = readList<Role>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Role> { reader ->
            Role(reader)
          }
        }
        WorkspaceRole(
          workspace = workspace,
          roles = roles
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<WorkspaceRole> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  class LastPasswordChangedBy(
    val firstname: String?,
    val lastname: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LastPasswordChangedBy.firstname)
      writer.writeString(RESPONSE_FIELDS[1], this@LastPasswordChangedBy.lastname)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("firstname", "firstname", null, true, null),
          ResponseField.forString("lastname", "lastname", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): LastPasswordChangedBy = reader.run {
        val firstname = readString(RESPONSE_FIELDS[0])
        val lastname = readString(RESPONSE_FIELDS[1])
        LastPasswordChangedBy(
          firstname = firstname,
          lastname = lastname
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LastPasswordChangedBy> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    /**
     * Index order is the contract shared by marshaller and invoke. Index 0 is __typename and index
     * 16 is preferences. In ResponseField, the `true` argument marks each field optional, so every
     * top-level field accepts null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, true, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("firstname", "firstname", null, true, null),
        ResponseField.forString("lastname", "lastname", null, true, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forString("login", "login", null, true, null),
        ResponseField.forBoolean("isTechnical", "isTechnical", null, true, null),
        ResponseField.forObject("bleam", "bleam", null, true, null),
        ResponseField.forObject("additionalProperties", "additionalProperties", null, true, null),
        ResponseField.forList("workspaceRoles", "workspaceRoles", null, true, null),
        ResponseField.forList("roles", "roles", null, true, null),
        ResponseField.forList("labels", "labels", null, true, null),
        ResponseField.forObject("organization", "organization", null, true, null),
        ResponseField.forObject("createdBy", "createdBy", null, true, null),
        ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy", null, true, null),
        ResponseField.forObject("lastPasswordChangedBy", "lastPasswordChangedBy", null, true, null),
        ResponseField.forObject("preferences", "preferences", null, true, null)
    )

    /**
     * Query text for this fragment. trimMargin strips everything up to and including each leading
     * '|'. It spreads UserToSyncWorkspace and UserToSyncRoleFragment, so their definitions must be
     * sent with any operation that uses this one. The selections must stay in step with
     * RESPONSE_FIELDS and the nested classes.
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
     * Reads each field with its RESPONSE_FIELDS entry, in index order, and builds the fragment.
     * Nested objects and list elements are built by their own invoke on a reader scoped to that
     * value.
     */
    operator fun invoke(reader: ResponseReader): UserToSyncFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])
      val id = readString(RESPONSE_FIELDS[1])
      val firstname = readString(RESPONSE_FIELDS[2])
      val lastname = readString(RESPONSE_FIELDS[3])
      val email = readString(RESPONSE_FIELDS[4])
      val login = readString(RESPONSE_FIELDS[5])
      val isTechnical = readBoolean(RESPONSE_FIELDS[6])
      // A null or absent bleam object yields null without calling Bleam(reader).
      val bleam = readObject<Bleam>(RESPONSE_FIELDS[7]) { reader ->
        Bleam(reader)
      }
      val additionalProperties = readObject<AdditionalProperties>(RESPONSE_FIELDS[8]) { reader ->
        AdditionalProperties(reader)
      }
      // The outer list and each element may be null independently. For example, [null, {...}]
      // gives a two-element list whose first entry is null.
      val workspaceRoles = readList<WorkspaceRole>(RESPONSE_FIELDS[9]) { reader ->
        reader.readObject<WorkspaceRole> { reader ->
          WorkspaceRole(reader)
        }
      }
      val roles = readList<Role1>(RESPONSE_FIELDS[10]) { reader ->
        reader.readObject<Role1> { reader ->
          Role1(reader)
        }
      }
      // Each label is decoded by the LABEL custom-type adapter, which must produce a String or the
      // cast fails.
      val labels = readList<String>(RESPONSE_FIELDS[11]) { reader ->
        reader.readCustomType<String>(CustomType.LABEL)
      }
      val organization = readObject<Organization>(RESPONSE_FIELDS[12]) { reader ->
        Organization(reader)
      }
      val createdBy = readObject<CreatedBy>(RESPONSE_FIELDS[13]) { reader ->
        CreatedBy(reader)
      }
      val lastUpdatedBy = readObject<LastUpdatedBy>(RESPONSE_FIELDS[14]) { reader ->
        LastUpdatedBy(reader)
      }
      val lastPasswordChangedBy = readObject<LastPasswordChangedBy>(RESPONSE_FIELDS[15]) { reader ->
        LastPasswordChangedBy(reader)
      }
      val preferences = readObject<Preferences>(RESPONSE_FIELDS[16]) { reader ->
        Preferences(reader)
      }
      UserToSyncFragment(
        __typename = __typename,
        id = id,
        firstname = firstname,
        lastname = lastname,
        email = email,
        login = login,
        isTechnical = isTechnical,
        bleam = bleam,
        additionalProperties = additionalProperties,
        workspaceRoles = workspaceRoles,
        roles = roles,
        labels = labels,
        organization = organization,
        createdBy = createdBy,
        lastUpdatedBy = lastUpdatedBy,
        lastPasswordChangedBy = lastPasswordChangedBy,
        preferences = preferences
      )
    }

    /**
     * Adapter for callers that take a ResponseFieldMapper. It delegates to invoke.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<UserToSyncFragment> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
