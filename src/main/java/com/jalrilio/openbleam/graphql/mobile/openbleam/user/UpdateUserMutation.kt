/*
 * Builds and decodes a GraphQL mutation that updates a user's first name, last name and optional
 * language by id, using Apollo's operation interfaces. The constructor values become request
 * variables through the private variables object, which exposes them both as a map and through an
 * InputFieldMarshaller. composeRequestBody hands the whole operation, including query document,
 * name and variables, to OperationRequestBodyComposer. On the way back, parse delegates to
 * SimpleOperationResponseParser, which builds Data from responseFieldMapper; Data reads
 * UpdateUser, which reads User. Each nested type reads and writes by index into its own
 * RESPONSE_FIELDS array, so the array order, read order and write order must stay aligned.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.net.URI

/**
 * language defaults to Input.absent(), so unless the caller supplies a defined Input it is left
 * out of the request. A defined Input whose value is null is still sent, as an explicit null.
 */
data class UpdateUserMutation(val id: URI, val firstName: String, val lastName: String, val language: Input<String> = Input.absent()) : Mutation<UpdateUserMutation.Data, UpdateUserMutation.Data, Operation.Variables> {
    /**
     * Built once per instance and read through variables(); it reads the constructor properties
     * via this@UpdateUserMutation, so the sent values always match the data class fields.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["id"] = this@UpdateUserMutation.id
            result["firstName"] = this@UpdateUserMutation.firstName
            result["lastName"] = this@UpdateUserMutation.lastName
            // An absent language is omitted from the map entirely rather than stored as a null
            // entry, so the server sees no language argument at all.
            if (this@UpdateUserMutation.language.defined) {
                result["language"] = this@UpdateUserMutation.language.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // id is written through the CustomType.NXRN scalar, so the URI is converted by
                // whatever adapter the supplied ScalarTypeAdapters map to that type.
                writer.writeCustom("id", CustomType.NXRN, this@UpdateUserMutation.id)
                writer.writeString("firstName", this@UpdateUserMutation.firstName)
                writer.writeString("lastName", this@UpdateUserMutation.lastName)
                if (this@UpdateUserMutation.language.defined) {
                    // language is held as a String but written as CustomType.LANGUAGE, matching
                    // the nullable Language variable declared in QUERY_DOCUMENT.
                    writer.writeCustom("language", CustomType.LANGUAGE, this@UpdateUserMutation.language.value)
                }
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Each call returns a fresh mapper that simply delegates to Data.invoke on the reader it is
     * given.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader -> Data(responseReader) }

    /**
     * All other parse overloads funnel into this one: ByteStrings are first copied into an okio
     * Buffer, and the no-adapter overloads pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the no-argument one always send the full query text with persisted queries
     * off; only the three-argument overload lets a caller change those two flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )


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

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is both the operation's data type and its wrapped type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * updateUser is nullable here, and its field is declared nullable in RESPONSE_FIELDS, so a
     * null payload from the server yields Data(null) rather than an error.
     */
    data class Data(val updateUser: UpdateUser?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // A null updateUser writes a null object, mirroring the nullable read in invoke.
                writer.writeObject(RESPONSE_FIELDS[0], updateUser?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map mirrors the input object in QUERY_DOCUMENT, with each key pointing
             * to a variable by name. Renaming a variable therefore needs matching edits here, in
             * valueMap, in marshal and in the query text. trimMargin drops the leading empty line
             * and the margin, so each key ends up as a plain name such as "id".
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "updateUser",
                    "updateUser",
                    mapOf("""
          |input""".trimMargin() to mapOf<String, Any?>(
                        """
          |id""".trimMargin() to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "id"
                        ),
                        """
          |firstName""".trimMargin() to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "firstName"
                        ),
                        """
          |lastName""".trimMargin() to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "lastName"
                        ),
                        """
          |language""".trimMargin() to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "language"
                        )
                    )
        ),
        true,
        null
      )
      )

            operator fun invoke(reader: ResponseReader): Data {
                // readObject yields null when the field is null, which Data accepts.
                val updateUser = reader.readObject<UpdateUser>(RESPONSE_FIELDS[0]) { reader ->
                    UpdateUser(reader)
                }

                return Data(updateUser)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * The __typename default only applies when the class is built by hand; invoke always passes
     * the value read from the response.
     */
    data class UpdateUser(val __typename: String = "UpdateUserPayload", val user: User) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@UpdateUser.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], user.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("user", "user", null, false, null))

            operator fun invoke(reader: ResponseReader): UpdateUser {
                // Both fields are declared non-null, so the !! operators throw
                // NullPointerException if the server returns null for the typename or the user.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val user = reader.readObject<User>(RESPONSE_FIELDS[1]) { reader ->
                    User(reader)
                }!!

                return UpdateUser(__typename = __typename, user = user)
            }

            fun Mapper(): ResponseFieldMapper<UpdateUser> = ResponseFieldMapper<UpdateUser> { responseReader -> invoke(responseReader) }
        }
    }

    data class User(val __typename: String = "User", val id: URI, val firstName: String?, val lastName: String?) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
                // The cast holds because index 1 was created with forCustomType; writeCustom needs
                // a CustomTypeField to find the NXRN adapter.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(RESPONSE_FIELDS[2], firstName)
                writer.writeString(RESPONSE_FIELDS[3], lastName)
            }
        }

        companion object {
            /**
             * firstName and lastName are nullable in the response (the true flag) even though the
             * mutation sends them as non-null Strings.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null), ResponseField.forString("firstName", "firstName", null, true, null), ResponseField.forString("lastName", "lastName", null, true, null))

            operator fun invoke(reader: ResponseReader): User {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The id is decoded back to a URI through the NXRN adapter and, like __typename,
                // throws if it is null.
                val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val firstName = reader.readString(RESPONSE_FIELDS[2])
                val lastName = reader.readString(RESPONSE_FIELDS[3])

                return User(__typename = __typename, id = id, firstName = firstName, lastName = lastName)
            }

            fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper<User> { responseReader -> invoke(responseReader) }
        }
    }

    companion object {
        /**
         * Returned by operationId(). It is a fixed string, so editing QUERY_DOCUMENT does not
         * update it.
         */
        const val OPERATION_ID: String = "7731ac266564a72a9eade2c25e2ba4cbd17df7c4eb45685ee007bee6594dbd85"

        /**
         * ${'$'} emits a literal dollar sign so GraphQL variable names survive Kotlin string
         * templating, and minify then collapses the whitespace before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
          |mutation UpdateUser(${'$'}id: NXRN!, ${'$'}firstName: String!, ${'$'}lastName: String!, ${'$'}language: Language) {
          |  updateUser(input: {id: ${'$'}id, firstName: ${'$'}firstName, lastName: ${'$'}lastName, language: ${'$'}language}) {
          |    __typename
          |    user {
          |      __typename
          |      id
          |      firstName
          |      lastName
          |    }
          |  }
          |}
          """.trimMargin()
    )

        /**
         * The name "UpdateUser" matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UpdateUser"
        }
    }
}
