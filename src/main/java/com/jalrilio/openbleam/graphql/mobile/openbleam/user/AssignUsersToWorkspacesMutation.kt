/*
 * Sends one GraphQL mutation carrying two lists of URI identifiers, users and workspaces, and
 * reads back the user and workspace pairs the server returns. An instance holds the two lists. The
 * Apollo client asks it for the query text, name and variables, and the variables object marshals
 * both lists as custom scalar values when the request body is composed. On the way back, parse
 * hands the JSON to Apollo's parser, which calls responseFieldMapper and so Data.invoke. That
 * builds AssignUsersToWorkspaces, then each UsersInWorkspace with its User and Workspace. Each
 * nested class also has a marshaller that writes its fields in the order of its RESPONSE_FIELDS
 * array.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.net.URI

/**
 * Both lists are sent as given with no checks here, so an empty list becomes an empty JSON array
 * and duplicates pass through unchanged; equality of two instances depends only on these two
 * lists.
 */
data class AssignUsersToWorkspacesMutation(
  val users: List<URI>,
  val workspaces: List<URI>
) : Mutation<AssignUsersToWorkspacesMutation.Data, AssignUsersToWorkspacesMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * The parser uses this mapper for the top-level object; it delegates to Data.invoke, exactly as
   * Data.Mapper does.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * Reads the whole response JSON from the source, using responseFieldMapper for the field layout
   * and the given adapters to convert custom scalars.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so this overload shares the source-based parsing path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The two single-argument overloads fall back to ScalarTypeAdapters.DEFAULT, so custom scalars
   * use only the default adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and no persisted-query hash, but uses the caller's scalar adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller turn on persisted-query mode or leave out the document text; the other two
   * overloads fix these flags to false and true.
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
   * Data and wrapped data are the same type here, so the parsed object is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Built once per instance and excluded from Java serialization; valueMap and marshal read the
   * enclosing users and workspaces lists when they are called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // The keys match the $users and $workspaces names in QUERY_DOCUMENT; a different key would
      // leave the server variable unset.
      override fun valueMap(): Map<String, Any?> = mapOf(
        "users" to users,
        "workspaces" to workspaces
      )

      override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // Each URI goes through CustomType.NXRN, so the adapter registered for that type decides
          // its wire form, and list order is kept; users [a, b] becomes a two-element JSON array
          // a, b.
          writer.writeList("users") { listItemWriter ->
            users.forEach {
              listItemWriter.writeCustom(CustomType.NXRN, it)
            }
          }
          writer.writeList("workspaces") { listItemWriter ->
            workspaces.forEach {
              listItemWriter.writeCustom(CustomType.NXRN, it)
            }
          }
        }
        }
    }

  /**
   * The payload is nullable because its RESPONSE_FIELDS entry is marked optional, so a null
   * payload yields a Data holding null instead of an error.
   */
  data class Data(
    val assignUsersToWorkspaces: AssignUsersToWorkspaces?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], assignUsersToWorkspaces?.marshaller())
    }

    companion object {
      /**
       * The argument map records that the input's userIds and workspaceIds come from the users and
       * workspaces variables, mirroring the call in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("assignUsersToWorkspaces", "assignUsersToWorkspaces", mapOf(
            "input" to mapOf(
            "userIds" to mapOf(
                "kind" to "Variable",
                "variableName" to "users"
                ),
            "workspaceIds" to mapOf(
                "kind" to "Variable",
                "variableName" to "workspaces"
                )
            )
            ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        return reader.run {
          // readObject runs the lambda only for a present object and otherwise returns null, which
          // is kept as is.
          val assignUsersToWorkspaces = readObject<AssignUsersToWorkspaces>(RESPONSE_FIELDS[0]) { reader ->
            AssignUsersToWorkspaces(reader)
          }

          Data(
            assignUsersToWorkspaces = assignUsersToWorkspaces
          )
        }
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  /**
   * __typename defaults to the schema type name, but instances built by invoke carry whatever the
   * response holds.
   */
  data class AssignUsersToWorkspaces(
    val __typename: String = "AssignUsersToWorkspacesPayload",
    val usersInWorkspaces: List<UsersInWorkspace>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list is handed to writeList as null; items are written only when the list exists.
      it.writeList(RESPONSE_FIELDS[1], usersInWorkspaces) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("usersInWorkspaces", "usersInWorkspaces", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<AssignUsersToWorkspaces> = ResponseFieldMapper {
        AssignUsersToWorkspaces.invoke(it)
      }

      operator fun invoke(reader: ResponseReader): AssignUsersToWorkspaces {
        return reader.run {
          // __typename is declared non-null, so a missing value throws NullPointerException here
          // instead of producing an object.
          val __typename = readString(RESPONSE_FIELDS[0])!!
          // Each item is read as an object. A null list stays null, but the map with !! turns any
          // null item into a NullPointerException.
          val usersInWorkspaces = readList<UsersInWorkspace>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<UsersInWorkspace> { reader ->
              UsersInWorkspace(reader)
          }
            }?.map { it!! }

          AssignUsersToWorkspaces(
            __typename = __typename,
            usersInWorkspaces = usersInWorkspaces
          )
        }
      }
    }
  }

  data class UsersInWorkspace(
    val __typename: String = "UserInWorkspace",
    val user: User,
    val workspace: Workspace
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], user.marshaller())
      it.writeObject(RESPONSE_FIELDS[2], workspace.marshaller())
    }

    companion object {
      /**
       * marshaller and invoke reach fields by index, so index 1 must stay user and index 2 must
       * stay workspace.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, false, null),
        ResponseField.forObject("workspace", "workspace", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<UsersInWorkspace> = ResponseFieldMapper {
        UsersInWorkspace.invoke(it)
      }

      operator fun invoke(reader: ResponseReader): UsersInWorkspace {
        return reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          // user and workspace are required by both RESPONSE_FIELDS and the constructor, so !!
          // throws if either comes back null.
          val user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
            User(reader)
          }!!
          val workspace = readObject<Workspace>(RESPONSE_FIELDS[2]) { reader ->
            Workspace(reader)
          }!!

          UsersInWorkspace(
            __typename = __typename,
            user = user,
            workspace = workspace
          )
        }
      }
    }
  }

  data class Workspace(
    val __typename: String = "Workspace",
    val id: URI
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // RESPONSE_FIELDS is typed as plain ResponseField, so the entry made by forCustomType is
      // cast back to CustomTypeField, which writeCustom requires.
      @Suppress("CAST_NEVER_SUCCEEDS")
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
      )

      fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper {
        Workspace.invoke(it)
      }

      operator fun invoke(reader: ResponseReader): Workspace {
        return reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          @Suppress("CAST_NEVER_SUCCEEDS")
          val id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

          Workspace(
            __typename = __typename,
            id = id
          )
        }
      }
    }
  }

  /**
   * Same shape as Workspace: a type name and a required id read through the same custom scalar.
   */
  data class User(
    val __typename: String = "User",
    val id: URI
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      @Suppress("CAST_NEVER_SUCCEEDS")
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
      )

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper {
        User.invoke(it)
      }

      operator fun invoke(reader: ResponseReader): User {
        return reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          @Suppress("CAST_NEVER_SUCCEEDS")
          val id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!

          User(
            __typename = __typename,
            id = id
          )
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId; it is a fixed string and is not derived from QUERY_DOCUMENT at
     * runtime.
     */
    const val OPERATION_ID: String =
        "52b5475c086ed3aaf17c237c7396fb7d176f5229ce59e2bd7e427fee83f84f51"

    /**
     * trimMargin strips the | prefixes, ${'$'} yields a literal dollar sign inside the raw string,
     * and minify compacts the text once when the companion is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation AssignUsersToWorkspaces(${'$'}users: [NXRN!]!, ${'$'}workspaces: [NXRN!]!) {
          |  assignUsersToWorkspaces(input: {userIds: ${'$'}users, workspaceIds: ${'$'}workspaces}) {
          |    __typename
          |    usersInWorkspaces {
          |      __typename
          |      user {
          |        __typename
          |        id
          |      }
          |      workspace {
          |        __typename
          |        id
          |      }
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AssignUsersToWorkspaces"
    }
  }
}
