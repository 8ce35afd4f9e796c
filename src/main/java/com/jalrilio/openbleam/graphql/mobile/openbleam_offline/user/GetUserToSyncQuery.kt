/*
 * Defines one GraphQL query that fetches a single user, chosen by an id variable, along with that
 * user's roles, workspaces and audit fields, and maps the JSON reply into typed Kotlin objects.
 * composeRequestBody builds a request from the minified QUERY_DOCUMENT and the variables object.
 * Parsing goes through SimpleOperationResponseParser, which calls responseFieldMapper and reads
 * Data, then User, then Fragments, then UserToSyncFragment, each from the reader of the level
 * above. Marshalling runs the same chain in reverse. The query holds no state that changes: only
 * the id, the companion constants and each class's field table.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment.UserToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.net.URI

/**
 * Only id is a constructor property, so the data class equals, hashCode and copy ignore the
 * variables object below; two queries built with the same URI compare equal.
 */
data class GetUserToSyncQuery(val id: URI) : Query<GetUserToSyncQuery.Data, GetUserToSyncQuery.Data, Operation.Variables> {
  @Transient private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // Builds a new map on every call with exactly one key, "id". That key must match the $id
      // variable in QUERY_DOCUMENT and the variableName binding in Data.RESPONSE_FIELDS.
      val result = mutableMapOf<String, Any?>()
      result["id"] = this@GetUserToSyncQuery.id
      return result
    }

    // Writes the URI as the NXRN custom scalar, so the ScalarTypeAdapters passed when composing
    // the body decide how it is encoded.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, this@GetUserToSyncQuery.id)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return GetUserToSyncQuery.Data.Mapper()
  }

  /**
   * The library parser reads the reply's data object through responseFieldMapper and collects it
   * into a Response.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  /**
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the actual
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return this.parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource): Response<Data> = this.parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = this.parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sets autoPersistQueries to false and withQueryDocument to true, so this overload always sends
   * the full query text instead of relying on the operation id alone.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString = this.composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller pick persisted-query mode. With withQueryDocument false, the body carries no
   * query text, and the request then depends on OPERATION_ID.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the parsed type and the wrapped type here, so it is passed through unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The user field is declared optional in RESPONSE_FIELDS, so a reply with "user": null gives
   * Data(user = null) rather than an error.
   */
  data class Data(val user: User?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.user?.marshaller())
      }
    }

    companion object {
      /**
       * The single field entry has an argument map that binds the field's id argument to the
       * operation variable named "id".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("user", "user",
          mapOf<String, Any>(
          "id" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "id"
          )
          ), true, null))

      /**
       * User.invoke receives a reader scoped to the nested user object.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            user = reader.readObject<User>(RESPONSE_FIELDS[0]) { reader ->
              User.invoke(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader ->
          Data.invoke(responseReader)
        }
      }
    }
  }

  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then the fragment's fields into the same writer, so the output object
     * is flat rather than nested under a "fragments" key.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
        this@User.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * __typename is declared non-optional, and !! turns a null read into a NullPointerException.
       * Fragments then reads from this same reader, because the fragment's fields sit at the same
       * level as __typename.
       */
      operator fun invoke(reader: ResponseReader): User {
        return User(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<User> {
        return ResponseFieldMapper { responseReader ->
          User.invoke(responseReader)
        }
      }
    }

    /**
     * Groups the fragment spreads selected on User; this query selects only UserToSyncFragment.
     */
    data class Fragments(val userToSyncFragment: UserToSyncFragment) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer -> writer.writeFragment(this@Fragments.userToSyncFragment.marshaller()) }
      }

      companion object {
        /**
         * The fragment entry is keyed on __typename, which lets the reader use the object's type
         * name when resolving the spread.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The !! means that if no fragment is read for this user, parsing fails with a
         * NullPointerException instead of producing a partial User.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
            userToSyncFragment = reader.readFragment<UserToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
              UserToSyncFragment.invoke(reader)
            }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { responseReader ->
              Fragments.invoke(responseReader)
          }
        }
      }
    }
  }

  companion object {
    /**
     * operationId() returns this value unchanged. Persisted-query requests send it in place of the
     * document.
     */
    const val OPERATION_ID: String = "3d10a0f1f0fff116ff88d1c3e28ef4cdc574d255f2319e5191137ed62c4461af"

    /**
     * Minified once, when the companion is first initialized. It contains every fragment that the
     * query reaches through nested spreads, because GraphQL requires each spread fragment to be
     * defined in the same document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query GetUserToSync(${'$'}id: NXRN!) {
            user(id: ${'$'}id) {
              __typename
              ... UserToSyncFragment
            }
          }
          fragment UserToSyncFragment on User {
            __typename
            id
            externalId
            firstName
            lastName
            email
            phone
            country
            preferences {
              __typename
              language
            }
            organization {
              __typename
              id
            }
            workspaceRoles {
              __typename
              workspace {
                __typename
                ... WorkspaceToSyncFragment
              }
              roles {
                __typename
                ... WorkspaceRoleToSyncFragment
              }
            }
            roles {
              __typename
              ... OrganizationRoleToSyncFragment
            }
            disabled
            verified
            emailVerificationStatus
            bleam {
              __typename
              ubcode
            }
            labels
            additionalProperties {
              __typename
              edges {
                __typename
                nodeId
              }
            }
            createdBy {
              __typename
              nodeId
            }
            creationDate
            lastUpdatedBy {
              __typename
              nodeId
            }
            lastUpdateDate
            lastPasswordChangedBy {
              __typename
              nodeId
            }
            lastPasswordChangeDate
            lastVerificationEmailSentDate
            lastEmailVerificationDate
          }
          fragment OrganizationRoleToSyncFragment on OrganizationRole {
            __typename
            ... RoleToSyncFragment
          }
          fragment RoleToSyncFragment on Role {
            __typename
            id
            name
            description
            privileges {
              __typename
              privileges {
                __typename
                ... PrivilegeToSyncFragment
              }
              mask
            }
            createdBy {
              __typename
              nodeId
            }
            creationDate
            lastUpdatedBy {
              __typename
              nodeId
            }
            lastUpdateDate
          }
          fragment PrivilegeToSyncFragment on Privilege {
            __typename
            id
            ordinal
            name
          }
          fragment WorkspaceToSyncFragment on Workspace {
            __typename
            id
            name
            createdBy {
              __typename
              nodeId
            }
            creationDate
            lastUpdatedBy {
              __typename
              nodeId
            }
            lastUpdateDate
          }
          fragment WorkspaceRoleToSyncFragment on WorkspaceRole {
            __typename
            ... RoleToSyncFragment
            weight
          }
          """.trimIndent()
        )

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetUserToSync"
    }
  }
}
