/*
 * Sends one GraphQL mutation that signs a user in with an email and password, and maps the reply
 * into immutable Kotlin data classes. The outer class supplies the minified query document, the
 * variables and the request body. Its parse methods pass the raw bytes to the response parser,
 * which starts at Data.Mapper and descends through each nested companion invoke, reading fields in
 * the order of that class's RESPONSE_FIELDS array. Each nested marshaller writes the same fields
 * back in the same order. Three optional Boolean inputs switch the workspace roles, organization
 * roles and additional properties branches on or off, and the matching response fields stay null
 * when a branch is off.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.google.gson.JsonElement
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.MobileUserFieldsFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.PrivilegesFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.net.URI

/**
 * Authenticate User
 */
data class AuthenticateUserMutation(
  val email: String,
  val password: String,
  val withAdditionalProperties: Input<Boolean> = Input.absent(),
  val withWorkspaces: Input<Boolean> = Input.absent(),
  val withRoles: Input<Boolean> = Input.absent(),
) : Mutation<AuthenticateUserMutation.Data, AuthenticateUserMutation.Data, Operation.Variables> {
  /**
   * This is not a constructor parameter, so it takes no part in the data class equals, hashCode,
   * copy or toString. It is built once per instance and reads the outer vals each time valueMap or
   * marshaller is called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call. Its keys must match the variable names declared in
    // QUERY_DOCUMENT, the variableName entries in Data's argument map and the Boolean conditions
    // below, because all of these look values up by these exact strings. For example,
    // AuthenticateUserMutation(email = e, password = p, withRoles = Input.fromNullable(true))
    // yields three entries: email, password and withRoles = true.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // Email and password are non-null constructor parameters, so these two keys are present in
      // every map.
      this["email"] = this@AuthenticateUserMutation.email
      this["password"] = this@AuthenticateUserMutation.password
      // Optional flags are only sent when they were explicitly set
      if (this@AuthenticateUserMutation.withAdditionalProperties.defined) {
        // When a flag's key is left out, the server uses the false default declared for that
        // variable in QUERY_DOCUMENT, so the guarded branch is not returned.
        this["withAdditionalProperties"] = this@AuthenticateUserMutation.withAdditionalProperties.value
      }
      if (this@AuthenticateUserMutation.withWorkspaces.defined) {
        this["withWorkspaces"] = this@AuthenticateUserMutation.withWorkspaces.value
      }
      if (this@AuthenticateUserMutation.withRoles.defined) {
        this["withRoles"] = this@AuthenticateUserMutation.withRoles.value
      }
    }

    // Writes the variables JSON sent in the request body. It must list the same keys as valueMap,
    // and the optional flags use the same defined guards so that both views agree.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("email", CustomType.EMAIL, this@AuthenticateUserMutation.email)
      // Password is a plain String in the document. Email, written just above with
      // CustomType.EMAIL, is encoded by whatever adapter is registered for that custom type in the
      // ScalarTypeAdapters used to compose the body.
      writer.writeString("password", this@AuthenticateUserMutation.password)
      // This is the same guard as in valueMap, which keeps the request body and the map
      // consistent.
      if (this@AuthenticateUserMutation.withAdditionalProperties.defined) {
        writer.writeBoolean("withAdditionalProperties",
            this@AuthenticateUserMutation.withAdditionalProperties.value)
      }
      if (this@AuthenticateUserMutation.withWorkspaces.defined) {
        writer.writeBoolean("withWorkspaces", this@AuthenticateUserMutation.withWorkspaces.value)
      }
      if (this@AuthenticateUserMutation.withRoles.defined) {
        writer.writeBoolean("withRoles", this@AuthenticateUserMutation.withRoles.value)
      }
    }
  }

  /**
   * Returns the minified document built once in the companion, so every instance shares one
   * string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the single variables object created for this instance rather than a new one per call.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for parsing: the response parser applies this mapper to the top-level data object,
   * and Data.invoke then descends into each nested class.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * This is the main parse overload, and the other three delegate to it. They either wrap a
   * ByteString in a new okio Buffer or supply ScalarTypeAdapters.DEFAULT. The parser uses this
   * operation's field mapper and wrapData to build the Response.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Buffer().write returns the buffer itself, which then serves as the BufferedSource for the main
   * overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT. To read custom scalars such as CustomType.JWT or
   * CustomType.NXRN with specific adapters, call the two-argument overload instead.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full document with persisted queries disabled. Only the three-argument
   * overload below lets a caller change either choice.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same as the previous overload, but uses ScalarTypeAdapters.DEFAULT to encode variables such as
   * the EMAIL custom scalar.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Passes the caller's choices straight through. This is the only overload where
   * autoPersistQueries can be true or the document can be left out.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Returns the fixed OPERATION_ID from the companion. It does not vary with the variables.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the raw and the wrapped data type of this Mutation, so the value passes
   * through unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Payload of the mutation: the signed-in user and the auth block. Both are non-null, so a
   * response missing either fails in invoke rather than producing a partial object.
   */
  data class AuthenticateUser(
    public val __typename: String = "AuthenticateUserPayload",
    public val user: User,
    public val auth: Auth,
  ) {
    /**
     * Writes in RESPONSE_FIELDS index order (0 is __typename, 1 is user, 2 is auth), with user and
     * auth delegating to their own marshallers.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], user.marshaller())
      it.writeObject(RESPONSE_FIELDS[2], auth.marshaller())
    }

    public companion object {
      /**
       * Both marshaller and invoke rely on the index of each entry, so inserting or reordering
       * entries means updating both. The false nullability flag on all three entries matches the
       * non-null Kotlin types.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, false, null),
        ResponseField.forObject("auth", "auth", null, false, null)
      )

      /**
       * Reads __typename, user and auth in turn. Each !! throws NullPointerException when the
       * response holds null for that field.
       */
      public fun invoke(reader: ResponseReader): AuthenticateUser {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The lambda parameter shadows the outer reader with the nested object's reader, so
        // User.invoke reads inside the user object.
        val user = reader.readObject<User>(RESPONSE_FIELDS[1]) { reader ->
            User.invoke(reader)
        }!!
        val auth = reader.readObject<Auth>(RESPONSE_FIELDS[2]) { reader ->
            Auth.invoke(reader)
        }!!
        return AuthenticateUser(
          __typename = __typename,
          user = user,
          auth = auth
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need the mapper form. It adds no
       * behavior of its own.
       */
      public fun Mapper(): ResponseFieldMapper<AuthenticateUser> = ResponseFieldMapper { reader ->
        AuthenticateUser.invoke(reader)
      }
    }
  }

  /**
   * Token block returned with the user. Only accessToken is required; refreshToken and expiresIn
   * are nullable both in RESPONSE_FIELDS and here. For example, a reply with accessToken X and
   * null for the other two builds Auth(accessToken = X, refreshToken = null, expiresIn = null).
   */
  data class Auth(
    public val __typename: String = "Auth",
    public val accessToken: String,
    public val refreshToken: String?,
    public val expiresIn: Long?,
  ) {
    /**
     * Fields 1 to 3 are custom scalars, so their array entries are cast to CustomTypeField before
     * writing. The cast holds because each entry was created with forCustomType.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, accessToken)
      it.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, refreshToken)
      it.writeCustom(RESPONSE_FIELDS[3] as CustomTypeField, expiresIn)
    }

    public companion object {
      /**
       * accessToken uses CustomType.JWT, refreshToken uses CustomType.TOKEN and expiresIn uses
       * CustomType.LONG. The adapters supplied to parse decide how the raw JSON values become
       * String and Long.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("accessToken", "accessToken", null, false, CustomType.JWT, null),
        ResponseField.forCustomType("refreshToken", "refreshToken", null, true, CustomType.TOKEN,
            null),
        ResponseField.forCustomType("expiresIn", "expiresIn", null, true, CustomType.LONG, null)
      )

      public fun invoke(reader: ResponseReader): Auth {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readCustomType casts the adapted value to String, so an adapter producing another type
        // fails here. A null accessToken fails at !!.
        val accessToken = reader.readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!
        val refreshToken = reader.readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField)
        // Stays null when the server omits expiresIn or returns null for it; no default is
        // substituted.
        val expiresIn = reader.readCustomType<Long>(RESPONSE_FIELDS[3] as CustomTypeField)
        return Auth(
          __typename = __typename,
          accessToken = accessToken,
          refreshToken = refreshToken,
          expiresIn = expiresIn
        )
      }

      public fun Mapper(): ResponseFieldMapper<Auth> = ResponseFieldMapper { reader ->
        Auth.invoke(reader)
      }
    }
  }

  data class User(
    public val __typename: String = "User",
    public val workspaceRoles: List<WorkspaceRole>?,
    public val roles: List<Role1>?,
    public val additionalProperties: AdditionalProperties?,
    public val fragments: Fragments,
  ) {
    /**
     * Writes __typename, the two lists and additionalProperties, then the fragment fields into the
     * same writer. The output object therefore carries both the inline fields and the fragment
     * fields.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list is passed on to writeList, and the safe call in the lambda writes no items for
      // it. Each element writes its own object.
      it.writeList(RESPONSE_FIELDS[1], workspaceRoles) { value, listItemWriter ->
              value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      it.writeList(RESPONSE_FIELDS[2], roles) { value, listItemWriter ->
              value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
      // When additionalProperties is null, writeObject receives a null marshaller.
      it.writeObject(RESPONSE_FIELDS[3], additionalProperties?.marshaller())
      // marshal(it) writes the fragment directly into this object's writer rather than as a nested
      // object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holds the named fragment selected on the user. MobileUserFieldsFragment is parsed from the
     * same JSON object as User itself, not from a child object.
     */
    public data class Fragments(
      public val mobileUserFieldsFragment: MobileUserFieldsFragment,
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(mobileUserFieldsFragment.marshaller())
      }

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads the fragment through the __typename entry made with forFragment. The !! requires
         * the reader to return a fragment for this object.
         */
        public fun invoke(reader: ResponseReader): Fragments {
          val mobileUserFieldsFragment = reader.readFragment<MobileUserFieldsFragment>(
              RESPONSE_FIELDS[0]) { reader ->
            MobileUserFieldsFragment.invoke(reader)
          }!!
          return Fragments(
            mobileUserFieldsFragment = mobileUserFieldsFragment
          )
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("workspaceRoles", "workspaceRoles", null, true, listOf(
              Condition.booleanCondition("withWorkspaces", false)
            )),
        ResponseField.forList("roles", "roles", null, true, listOf(Condition.booleanCondition(
              "withRoles", false)
            )),
        ResponseField.forObject("additionalProperties", "additionalProperties", null, true,
            listOf(
              Condition.booleanCondition("withAdditionalProperties", false)
            )),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      public fun invoke(reader: ResponseReader): User {
        // Fields are read in array order: __typename, workspaceRoles, roles and
        // additionalProperties, then the fragments from the same reader.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readList yields a list whose items may be null. map { it!! } turns it into a list of
        // non-null elements and throws if any element is null, while a null list stays null
        // through the safe call.
        val workspaceRoles = reader.readList<WorkspaceRole>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<WorkspaceRole> { reader ->
            WorkspaceRole.invoke(reader)
          }
        }?.map { it!! }
        // Organization-level roles are built as Role1 rather than Role, with the same null
        // handling as workspaceRoles.
        val roles = reader.readList<Role1>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Role1> { reader ->
            Role1.invoke(reader)
          }
        }?.map { it!! }
        val additionalProperties = reader.readObject<AdditionalProperties>(RESPONSE_FIELDS[3]) {
            reader ->
            AdditionalProperties.invoke(reader)
        }
        // Uses the same reader as User rather than a nested one, because the fragment fields sit
        // beside the inline fields in the user object.
        val fragments = Fragments.invoke(reader)
        return User(
          __typename = __typename,
          workspaceRoles = workspaceRoles,
          roles = roles,
          additionalProperties = additionalProperties,
          fragments = fragments
        )
      }

      public fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { reader ->
        User.invoke(reader)
      }
    }
  }

  /**
   * Extra user data, present only when withAdditionalProperties is true. dataMergedView is a JSON
   * custom scalar kept as a Gson JsonElement, so its inner structure is not checked here.
   */
  data class AdditionalProperties(
    public val __typename: String = "DataConnection",
    public val dataMergedView: JsonElement?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, dataMergedView)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("dataMergedView", "dataMergedView", null, true, CustomType.JSON,
            null)
      )

      public fun invoke(reader: ResponseReader): AdditionalProperties {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The adapter for CustomType.JSON must yield a JsonElement, since readCustomType casts to
        // it. A null or missing value leaves dataMergedView null.
        val dataMergedView = reader.readCustomType<JsonElement>(RESPONSE_FIELDS[1] as CustomTypeField)
        return AdditionalProperties(
          __typename = __typename,
          dataMergedView = dataMergedView
        )
      }

      public fun Mapper(): ResponseFieldMapper<AdditionalProperties> = ResponseFieldMapper { reader ->
        AdditionalProperties.invoke(reader)
      }
    }
  }

  /**
   * One entry of workspaceRoles: a required workspace and, when withRoles is true, the user's
   * roles inside that workspace. This field sits inside the workspaceRoles branch, so both flags
   * must be true for it to be filled.
   */
  data class WorkspaceRole(
    public val __typename: String = "UserInWorkspace",
    public val workspace: Workspace,
    public val roles: List<Role>?,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], workspace.marshaller())
      it.writeList(RESPONSE_FIELDS[2], roles) { value, listItemWriter ->
              value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("workspace", "workspace", null, false, null),
        ResponseField.forList("roles", "roles", null, true, listOf(Condition.booleanCondition(
              "withRoles", false)
            ))
      )

      public fun invoke(reader: ResponseReader): WorkspaceRole {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val workspace = reader.readObject<Workspace>(RESPONSE_FIELDS[1]) { reader ->
            Workspace.invoke(reader)
        }!!
        // Uses the same non-null element conversion as User.roles. The elements are Role, the
        // workspace role type.
        val roles = reader.readList<Role>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Role> { reader ->
            Role.invoke(reader)
          }
        }?.map { it!! }
        return WorkspaceRole(
          __typename = __typename,
          workspace = workspace,
          roles = roles
        )
      }

      public fun Mapper(): ResponseFieldMapper<WorkspaceRole> = ResponseFieldMapper { reader ->
        WorkspaceRole.invoke(reader)
      }
    }
  }

  /**
   * A workspace reference: id is a CustomType.NXRN scalar read as java.net.URI, and name is a
   * plain required string.
   */
  data class Workspace(
    public val __typename: String = "Workspace",
    public val id: URI,
    public val name: String,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], name)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      public fun invoke(reader: ResponseReader): Workspace {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The cast to URI requires the adapter for CustomType.NXRN to produce a URI. A null id
        // throws at !!.
        val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        return Workspace(
          __typename = __typename,
          id = id,
          name = name
        )
      }

      public fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper { reader ->
        Workspace.invoke(reader)
      }
    }
  }

  /**
   * A role within a workspace, where name and privileges are required. Role1 has the same shape
   * but is a separate class because it appears at a different place in the selection.
   */
  data class Role(
    public val __typename: String = "WorkspaceRole",
    public val name: String,
    public val privileges: Privileges,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeObject(RESPONSE_FIELDS[2], privileges.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("privileges", "privileges", null, false, null)
      )

      public fun invoke(reader: ResponseReader): Role {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        // privileges is required, so a role without a privileges object fails at !!.
        val privileges = reader.readObject<Privileges>(RESPONSE_FIELDS[2]) { reader ->
            Privileges.invoke(reader)
        }!!
        return Role(
          __typename = __typename,
          name = name,
          privileges = privileges
        )
      }

      public fun Mapper(): ResponseFieldMapper<Role> = ResponseFieldMapper { reader ->
        Role.invoke(reader)
      }
    }
  }

  /**
   * Wraps the privileges object, whose only selection besides __typename is the PrivilegesFragment
   * spread.
   */
  data class Privileges(
    public val __typename: String = "Privileges",
    public val fragments: Fragments,
  ) {
    /**
     * Writes __typename first, then merges the fragment's fields into the same writer.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    /**
     * Fragment holder for Privileges. It is parsed from the same reader as its parent.
     */
    public data class Fragments(
      public val privilegesFragment: PrivilegesFragment,
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(privilegesFragment.marshaller())
      }

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! requires the reader to supply a PrivilegesFragment for every privileges object.
         */
        public fun invoke(reader: ResponseReader): Fragments {
          val privilegesFragment = reader.readFragment<PrivilegesFragment>(RESPONSE_FIELDS[0]
              ) { reader ->
            PrivilegesFragment.invoke(reader)
          }!!
          return Fragments(
            privilegesFragment = privilegesFragment
          )
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first, then the fragments from the same reader.
       */
      public fun invoke(reader: ResponseReader): Privileges {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Privileges(
          __typename = __typename,
          fragments = fragments
        )
      }

      public fun Mapper(): ResponseFieldMapper<Privileges> = ResponseFieldMapper { reader ->
        Privileges.invoke(reader)
      }
    }
  }

  /**
   * An organization-level role read from User.roles. The default typename OrganizationRole is only
   * a constructor default; invoke always passes the value read from the response.
   */
  data class Role1(
    public val __typename: String = "OrganizationRole",
    public val name: String,
    public val privileges: Privileges1,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeObject(RESPONSE_FIELDS[2], privileges.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("privileges", "privileges", null, false, null)
      )

      public fun invoke(reader: ResponseReader): Role1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val privileges = reader.readObject<Privileges1>(RESPONSE_FIELDS[2]) { reader ->
            Privileges1.invoke(reader)
        }!!
        return Role1(
          __typename = __typename,
          name = name,
          privileges = privileges
        )
      }

      public fun Mapper(): ResponseFieldMapper<Role1> = ResponseFieldMapper { reader ->
        Role1.invoke(reader)
      }
    }
  }

  /**
   * Has the same shape and parsing as Privileges, kept as a separate class for Role1.
   */
  data class Privileges1(
    public val __typename: String = "Privileges",
    public val fragments: Fragments,
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    public data class Fragments(
      public val privilegesFragment: PrivilegesFragment,
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(privilegesFragment.marshaller())
      }

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        public fun invoke(reader: ResponseReader): Fragments {
          val privilegesFragment = reader.readFragment<PrivilegesFragment>(RESPONSE_FIELDS[0]
              ) { reader ->
            PrivilegesFragment.invoke(reader)
          }!!
          return Fragments(
            privilegesFragment = privilegesFragment
          )
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then PrivilegesFragment through the nested Fragments holder using this
       * same reader.
       */
      public fun invoke(reader: ResponseReader): Privileges1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Privileges1(
          __typename = __typename,
          fragments = fragments
        )
      }

      public fun Mapper(): ResponseFieldMapper<Privileges1> = ResponseFieldMapper { reader ->
        Privileges1.invoke(reader)
      }
    }
  }

  /**
   * Top-level result. authenticateUser is nullable and marked deprecated, so callers must handle a
   * response whose payload field is null.
   */
  data class Data(
    @Deprecated(message = "Standard way is to use the Identity Platform to sign in users with an OpenID Connect. \u26a0\ufe0f Is subject to removal in a future version.")
    public val authenticateUser: AuthenticateUser?,
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], authenticateUser?.marshaller())
    }

    public companion object {
      /**
       * The arguments map mirrors the input object of the authenticateUser call. Each entry marked
       * Variable names a key of valueMap, so renaming email or password there means renaming it
       * here too. The true flag marks the field nullable, matching the Kotlin type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("authenticateUser", "authenticateUser", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                "email" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "email"
                ),
                "password" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "password"
                )
              )
            ), true, null)
      )

      /**
       * Unlike the nested invokes, this read has no !!, so a null authenticateUser yields
       * Data(null).
       */
      public fun invoke(reader: ResponseReader): Data {
        val authenticateUser = reader.readObject<AuthenticateUser>(RESPONSE_FIELDS[0]) { reader ->
            AuthenticateUser.invoke(reader)
        }
        return Data(
          authenticateUser = authenticateUser
        )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  public companion object {
    /**
     * Fixed identifier returned by operationId(). Nothing in this code derives it from
     * QUERY_DOCUMENT at runtime.
     */
    public const val OPERATION_ID: String =
        "9f6b2ce381041a41c27c8d71ea3e823cc6a28e586e69cf7ec9807142446fe57b"

    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation AuthenticateUser(${'$'}email: Email!, ${'$'}password: String!, ${'$'}withAdditionalProperties: Boolean = false, ${'$'}withWorkspaces: Boolean = false, ${'$'}withRoles: Boolean = false) {
          |  authenticateUser(input: {email: ${'$'}email, password: ${'$'}password}) {
          |    __typename
          |    user {
          |      __typename
          |      ... MobileUserFieldsFragment
          |      workspaceRoles @include(if: ${'$'}withWorkspaces) {
          |        __typename
          |        workspace {
          |          __typename
          |          id
          |          name
          |        }
          |        roles @include(if: ${'$'}withRoles) {
          |          __typename
          |          name
          |          privileges {
          |            __typename
          |            ... PrivilegesFragment
          |          }
          |        }
          |      }
          |      roles @include(if: ${'$'}withRoles) {
          |        __typename
          |        name
          |        privileges {
          |          __typename
          |          ... PrivilegesFragment
          |        }
          |      }
          |      additionalProperties @include(if: ${'$'}withAdditionalProperties) {
          |        __typename
          |        dataMergedView
          |      }
          |    }
          |    auth {
          |      __typename
          |      accessToken
          |      refreshToken
          |      expiresIn
          |    }
          |  }
          |}
          |fragment MobileUserFieldsFragment on User {
          |  __typename
          |  id
          |  externalId
          |  firstName
          |  lastName
          |  email
          |  phone
          |  country
          |  disabled
          |  verified
          |  organization {
          |    __typename
          |    name
          |    avatar {
          |      __typename
          |      href
          |    }
          |  }
          |  avatar {
          |    __typename
          |    href
          |  }
          |  labels
          |}
          |fragment PrivilegesFragment on Privileges {
          |  __typename
          |  mask
          |}
          """.trimMargin()
        )

    /**
     * The name must match the operation name in QUERY_DOCUMENT, mutation AuthenticateUser.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AuthenticateUser"
    }
  }
}
