/*
 * Models the GraphQL query Me for the Apollo runtime: three optional Boolean switches become
 * request variables, a request body is composed from QUERY_DOCUMENT, and the JSON response is
 * mapped into a tree of immutable data classes rooted at Data. parse hands the response to
 * SimpleOperationResponseParser, which calls responseFieldMapper, then each nested invoke from the
 * top down. Every nested type pairs a private RESPONSE_FIELDS array with an invoke that reads it
 * and a marshaller that writes it back, so the array order, the reads and the writes must stay
 * aligned. The NXRN and JSON custom scalars depend on the ScalarTypeAdapters passed in.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.google.gson.JsonElement
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.MobileUserFieldsFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.PrivilegesFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each switch defaults to Input.absent(), so a plain MeQuery() sends no variables. The server then
 * uses the = false defaults declared in QUERY_DOCUMENT and leaves out workspaceRoles, roles and
 * additionalProperties. As a data class, two queries with equal inputs compare equal.
 */
data class MeQuery(
  val withAdditionalProperties: Input<Boolean> = Input.absent(),
  val withWorkspaces: Input<Boolean> = Input.absent(),
  val withRoles: Input<Boolean> = Input.absent()
) : Query<MeQuery.Data, MeQuery.Data, Operation.Variables> {
  // Only the inputs that were explicitly set are sent as variables.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call holding only the defined inputs. Example: MeQuery(withRoles
    // = Input.fromNullable(true)) yields the one-entry map {withRoles=true}. The other two keys
    // are missing rather than null, so they keep the server-side default.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@MeQuery.withAdditionalProperties.defined) {
        this["withAdditionalProperties"] = this@MeQuery.withAdditionalProperties.value
      }
      if (this@MeQuery.withWorkspaces.defined) {
        this["withWorkspaces"] = this@MeQuery.withWorkspaces.value
      }
      if (this@MeQuery.withRoles.defined) {
        this["withRoles"] = this@MeQuery.withRoles.value
      }
    }

    // Writes the same three keys under the same defined checks as valueMap. A key added to one
    // must be added to the other, or the serialized variables and the map will disagree.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@MeQuery.withAdditionalProperties.defined) {
        writer.writeBoolean("withAdditionalProperties", this@MeQuery.withAdditionalProperties.value)
      }
      if (this@MeQuery.withWorkspaces.defined) {
        writer.writeBoolean("withWorkspaces", this@MeQuery.withWorkspaces.value)
      }
      if (this@MeQuery.withRoles.defined) {
        writer.writeBoolean("withRoles", this@MeQuery.withRoles.value)
      }
    }
  }

  /**
   * Returns the constant from the companion, which OperationRequestBodyComposer reads through this
   * method when it builds a request.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped type here, so the parsed value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Gives the response parser its entry point: each call builds Data from the reader, and that in
   * turn reads me and every nested object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper.invoke(
        fun(responseReader: ResponseReader): Data = Data(responseReader)
    )
  }

  /**
   * This is the overload the other parse variants end in. SimpleOperationResponseParser reads the
   * JSON body from source, maps data through responseFieldMapper and converts custom scalars with
   * scalarTypeAdapters. A stream that cannot be read surfaces as IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * This overload and the next one pass ScalarTypeAdapters.DEFAULT. Workspace.id and
   * dataMergedView are therefore converted only if that default instance can handle their custom
   * types.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always embeds the full query text and never asks for a persisted query, whatever adapters are
   * given.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same as the overload above, but with the default adapters; the three Boolean variables need no
   * custom adapter.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose persisted-query mode and whether QUERY_DOCUMENT is included, instead of
   * the fixed choices made by the other two overloads.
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
   * Root of the response. me is nullable, so a response whose data holds me as null parses to
   * Data(me = null) rather than failing.
   */
  data class Data(
    val me: Me?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        // A null me writes a JSON null for the field instead of skipping it.
        writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
      }
    )

    companion object {
      // The arguments are response key, field name, field arguments, optional flag and conditions.
      // me takes no arguments, may be null and carries no @include condition.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("me", "me", null, true, null)
      )

      // Reads me through RESPONSE_FIELDS[0] and hands the nested object to Me.invoke. A null field
      // gives a null me without calling it.
      operator fun invoke(reader: ResponseReader): MeQuery.Data = reader.run {
        Data(
          me = readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
            Me.invoke(reader)
          }
        )
      }

      // Adapts invoke to the ResponseFieldMapper interface; it does the same work as
      // MeQuery.responseFieldMapper.
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.Data = MeQuery.Data.invoke(responseReader)
      )
    }
  }

  data class Me(
    val __typename: String = "User",
    val workspaceRoles: List<WorkspaceRole>?,
    val roles: List<Role1>?,
    val additionalProperties: AdditionalProperties?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null list is written as null, and each entry writes its own object through its
        // marshaller.
        writer.writeList(RESPONSE_FIELDS[1], workspaceRoles) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
        writer.writeList(RESPONSE_FIELDS[2], roles) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
        writer.writeObject(RESPONSE_FIELDS[3], additionalProperties?.marshaller())
        // The fragment fields are merged into the same JSON object as the fields above, not nested
        // under a key, which mirrors the spread in QUERY_DOCUMENT.
        fragments.marshaller().marshal(writer)
      }
    )

    /**
     * Typed view of the MobileUserFieldsFragment spread on the user object. The property is
     * non-null, so a Me cannot be built without it.
     */
    data class Fragments(
      val mobileUserFieldsFragment: MobileUserFieldsFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
        fun(writer: ResponseWriter) {
          // Delegates to the fragment's own marshaller, which writes its fields into the current
          // object.
          writer.writeFragment(mobileUserFieldsFragment.marshaller())
        }
      )

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          // Reads the fragment from the same reader that is positioned on the user object. The !!
          // turns a null result into a NullPointerException, so a fragment that cannot be read
          // fails the whole parse.
          val f0 =
              reader.readFragment<MobileUserFieldsFragment>(RESPONSE_FIELDS[0]) { reader ->
            MobileUserFieldsFragment.invoke(reader)
          }!!
          return Fragments(
            mobileUserFieldsFragment = f0
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke(
            fun(responseReader: ResponseReader): MeQuery.Me.Fragments =
                MeQuery.Me.Fragments.invoke(responseReader)
        )

        // A single fragment descriptor keyed on __typename, used only to locate the fragment on
        // the current object.
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Me {
        // __typename is declared non-optional, so a missing value throws NullPointerException here
        // before any other field is read.
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        return Me(
          __typename = f0,
          workspaceRoles = reader.readList<WorkspaceRole>(RESPONSE_FIELDS[1]) {
            // Each list entry is read as an object. The map with !! keeps a null list as null but
            // turns a null entry into a NullPointerException, so the stored list has no nullable
            // elements. Example: a null field gives workspaceRoles = null, while a list of one
            // object followed by null fails the parse.
            it.readObject<WorkspaceRole> { reader ->
              WorkspaceRole.invoke(reader)
            }
          }?.map { it!! },
          roles = reader.readList<Role1>(RESPONSE_FIELDS[2]) {
            it.readObject<Role1> { reader ->
              Role1.invoke(reader)
            }
          }?.map { it!! },
          additionalProperties = reader.readObject<AdditionalProperties>(RESPONSE_FIELDS[3]) { reader ->
            AdditionalProperties.invoke(reader)
          },
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.Me = MeQuery.Me.invoke(responseReader)
      )

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("workspaceRoles", "workspaceRoles", null, true,
            listOf(ResponseField.Condition.booleanCondition("withWorkspaces", false))),
        ResponseField.forList("roles", "roles", null, true,
            listOf(ResponseField.Condition.booleanCondition("withRoles", false))),
        ResponseField.forObject("additionalProperties", "additionalProperties", null, true,
            listOf(ResponseField.Condition.booleanCondition("withAdditionalProperties", false))),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * One workspace membership of the user. workspace is requested without a condition and is
   * required, while roles is gated by withRoles. Example: with withWorkspaces true and withRoles
   * false, every entry has roles = null.
   */
  data class WorkspaceRole(
    val __typename: String = "UserInWorkspace",
    val workspace: Workspace,
    val roles: List<Role>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // workspace is non-null, so its object is always written.
        writer.writeObject(RESPONSE_FIELDS[1], workspace.marshaller())
        writer.writeList(RESPONSE_FIELDS[2], roles) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
    )

    companion object {
      operator fun invoke(reader: ResponseReader): WorkspaceRole {
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        // workspace is read with !!, so a membership without a workspace object fails the parse.
        return WorkspaceRole(
          __typename = f0,
          workspace = reader.readObject<Workspace>(RESPONSE_FIELDS[1]) { reader ->
            Workspace.invoke(reader)
          }!!,
          roles = reader.readList<Role>(RESPONSE_FIELDS[2]) {
            // roles follows the same rules as Me.workspaceRoles: a null list stays null, and a
            // null entry throws.
            it.readObject<Role> { reader ->
              Role.invoke(reader)
            }
          }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<WorkspaceRole> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.WorkspaceRole =
              MeQuery.WorkspaceRole.invoke(responseReader)
      )

      // The roles entry carries the withRoles condition, matching the nested @include in
      // QUERY_DOCUMENT.
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("workspace", "workspace", null, false, null),
        ResponseField.forList("roles", "roles", null, true,
            listOf(ResponseField.Condition.booleanCondition("withRoles", false)))
      )
    }
  }

  /**
   * A workspace reference. id is the NXRN custom scalar held as java.net.URI, and name is
   * required.
   */
  data class Workspace(
    val __typename: String = "Workspace",
    val id: URI,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast is needed because RESPONSE_FIELDS is typed as ResponseField, while writeCustom
        // takes the CustomTypeField subtype that forCustomType creates.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], name)
      }
    )

    companion object {
      operator fun invoke(reader: ResponseReader): Workspace {
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        // The URI comes from the adapter for CustomType.NXRN in the ScalarTypeAdapters given to
        // parse. A null id fails here with NullPointerException.
        val f1 = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val f2 = reader.readString(RESPONSE_FIELDS[2])!!
        return Workspace(
          __typename = f0,
          id = f1,
          name = f2
        )
      }

      fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.Workspace =
              MeQuery.Workspace.invoke(responseReader)
      )

      // The id descriptor binds the field to CustomType.NXRN, and that binding is how
      // readCustomType and writeCustom find the adapter.
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN as ScalarType, null),
        ResponseField.forString("name", "name", null, false, null)
      )
    }
  }

  /**
   * A named role within one workspace, built only from WorkspaceRole.roles. Its __typename default
   * is WorkspaceRole.
   */
  data class Role(
    val __typename: String = "WorkspaceRole",
    val name: String,
    val privileges: Privileges
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
        writer.writeObject(RESPONSE_FIELDS[2], privileges.marshaller())
      }
    )

    companion object {
      operator fun invoke(reader: ResponseReader): Role {
        // name and privileges are both read with !!, so a role missing either one fails the parse.
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        val f1 = reader.readString(RESPONSE_FIELDS[1])!!
        val f2 = reader.readObject<Privileges>(RESPONSE_FIELDS[2]) { reader ->
          Privileges.invoke(reader)
        }!!
        return Role(
          __typename = f0,
          name = f1,
          privileges = f2
        )
      }

      fun Mapper(): ResponseFieldMapper<Role> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.Role =
              MeQuery.Role.invoke(responseReader)
      )

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("privileges", "privileges", null, false, null)
      )
    }
  }

  /**
   * Wraps the PrivilegesFragment selection for a workspace role. Its own field is only __typename,
   * and the fragment carries the rest.
   */
  data class Privileges(
    val __typename: String = "Privileges",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // As in Me, the fragment fields go into this object, not under a nested key.
        fragments.marshaller().marshal(writer)
      }
    )

    data class Fragments(
      val privilegesFragment: PrivilegesFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
        fun(writer: ResponseWriter) {
          writer.writeFragment(privilegesFragment.marshaller())
        }
      )

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          val f0 =
              reader.readFragment<PrivilegesFragment>(RESPONSE_FIELDS[0]) { reader ->
            PrivilegesFragment.invoke(reader)
          }!!
          return Fragments(
            privilegesFragment = f0
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke(
            fun(responseReader: ResponseReader):
                MeQuery.Privileges.Fragments =
                MeQuery.Privileges.Fragments.invoke(responseReader)
        )

        // The fragment is located by __typename on the privileges object that the enclosing
        // Privileges reader is positioned on.
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Privileges {
        // Reads __typename first, then builds Fragments from the same reader.
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        return Privileges(
          __typename = f0,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Privileges> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader):
              MeQuery.Privileges =
              MeQuery.Privileges.invoke(responseReader)
      )

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Same shape as Role, but built from the top-level Me.roles list, so its __typename default is
   * OrganizationRole. Its privileges are read with !! in the same way.
   */
  data class Role1(
    val __typename: String = "OrganizationRole",
    val name: String,
    val privileges: Privileges1
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
        writer.writeObject(RESPONSE_FIELDS[2], privileges.marshaller())
      }
    )

    companion object {
      operator fun invoke(reader: ResponseReader): Role1 {
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        val f1 = reader.readString(RESPONSE_FIELDS[1])!!
        // A null privileges object fails with NullPointerException, as it does for Role.
        val f2 = reader.readObject<Privileges1>(RESPONSE_FIELDS[2]) { reader ->
          Privileges1.invoke(reader)
        }!!
        return Role1(
          __typename = f0,
          name = f1,
          privileges = f2
        )
      }

      fun Mapper(): ResponseFieldMapper<Role1> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.Role1 = MeQuery.Role1.invoke(responseReader)
      )

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("privileges", "privileges", null, false, null)
      )
    }
  }

  /**
   * Same fields and fragment handling as Privileges, reached through Role1 instead of Role. The
   * two types read and write identically.
   */
  data class Privileges1(
    val __typename: String = "Privileges",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    )

    data class Fragments(
      val privilegesFragment: PrivilegesFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
        fun(writer: ResponseWriter) {
          writer.writeFragment(privilegesFragment.marshaller())
        }
      )

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          // Reads PrivilegesFragment from the same reader and fails with NullPointerException if
          // it comes back null.
          val f0 =
              reader.readFragment<PrivilegesFragment>(RESPONSE_FIELDS[0]) { reader ->
            PrivilegesFragment.invoke(reader)
          }!!
          return Fragments(
            privilegesFragment = f0
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke(
            fun(responseReader: ResponseReader):
                MeQuery.Privileges1.Fragments =
                MeQuery.Privileges1.Fragments.invoke(responseReader)
        )

        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Privileges1 {
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        return Privileges1(
          __typename = f0,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Privileges1> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader):
              MeQuery.Privileges1 = MeQuery.Privileges1.invoke(responseReader)
      )

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Present only when withAdditionalProperties is true. dataMergedView is the JSON custom scalar
   * held as a Gson JsonElement and, unlike the other scalar fields here, is optional.
   */
  data class AdditionalProperties(
    val __typename: String = "DataConnection",
    val dataMergedView: JsonElement?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke(
      fun(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null dataMergedView is passed to the writer as null; the cast serves the same purpose
        // as in Workspace.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, dataMergedView)
      }
    )

    companion object {
      operator fun invoke(reader: ResponseReader): AdditionalProperties {
        // dataMergedView is read without !!, so a null value stays null. A present value is
        // converted by the adapter for CustomType.JSON.
        val f0 = reader.readString(RESPONSE_FIELDS[0])!!
        return AdditionalProperties(
          __typename = f0,
          dataMergedView = reader.readCustomType<JsonElement>(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField)
        )
      }

      fun Mapper(): ResponseFieldMapper<AdditionalProperties> = ResponseFieldMapper.invoke(
          fun(responseReader: ResponseReader): MeQuery.AdditionalProperties =
              MeQuery.AdditionalProperties.invoke(responseReader)
      )

      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("dataMergedView", "dataMergedView", null, true,
            CustomType.JSON as ScalarType, null)
      )
    }
  }

  companion object {
    /**
     * Constant returned by operationId(). Nothing in this class derives it from QUERY_DOCUMENT, so
     * the two are not linked by code.
     */
    const val OPERATION_ID =
        "65ae929592ca4f990731082c5fe4495a60deaf03f625860a31081093d81760b4"

    /**
     * trimMargin strips everything up to each | character. ${'$'} inserts a literal dollar sign,
     * because a bare $ would start a Kotlin string template. QueryDocumentMinifier.minify then
     * collapses the whitespace. Both fragment definitions are part of the text because the query
     * spreads them. The field names and nesting must match the RESPONSE_FIELDS arrays, and the =
     * false defaults are what absent inputs fall back to.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query Me(${'$'}withAdditionalProperties: Boolean = false, ${'$'}withWorkspaces: Boolean = false, ${'$'}withRoles: Boolean = false) {
      |  me {
      |    __typename
      |    ... MobileUserFieldsFragment
      |    workspaceRoles @include(if: ${'$'}withWorkspaces) {
      |      __typename
      |      workspace {
      |        __typename
      |        id
      |        name
      |      }
      |      roles @include(if: ${'$'}withRoles) {
      |        __typename
      |        name
      |        privileges {
      |          __typename
      |          ... PrivilegesFragment
      |        }
      |      }
      |    }
      |    roles @include(if: ${'$'}withRoles) {
      |      __typename
      |      name
      |      privileges {
      |        __typename
      |        ... PrivilegesFragment
      |      }
      |    }
      |    additionalProperties @include(if: ${'$'}withAdditionalProperties) {
      |      __typename
      |      dataMergedView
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
     * Returns Me, the same name as the query in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Me"
    }
  }
}
