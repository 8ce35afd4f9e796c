/*
 * Declares an Apollo GraphQL mutation that registers a user from an email, a password and optional
 * first and last names, and turns the server's reply into nested data classes. The outer class
 * holds the variables, supplies the minified query document, the operation name and the operation
 * id, and hands parsing and request-body building to Apollo helpers. Parsing runs Data.invoke,
 * which reads registerUser and passes its object reader to RegisterUser.invoke, which in turn
 * calls User.invoke to read the user's id. Each nested class also has a marshaller that writes its
 * fields back in the order of its RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The email and password are always sent. The firstName and lastName parameters default to
 * Input.absent(), and an absent Input puts no key in either the value map or the marshalled
 * variables.
 */
data class RegisterUserMutation(val email: String, val password: String, val firstName: Input<String> =
        Input.absent(), val lastName: Input<String> = Input.absent()) : Mutation<RegisterUserMutation.Data,
        RegisterUserMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Builds the same mapper as Data.Mapper(), so the root of every parse is Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new Buffer and reuses the BufferedSource overload, so every parse
     * overload ends in SimpleOperationResponseParser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, as the parameter names
     * of the three-argument overload below show.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
            true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters:
    ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries,
            withQueryDocument, scalarTypeAdapters)

    /**
     * The anonymous object reads the outer properties each time valueMap or marshaller is called.
     * Because it is declared in the class body and not in the constructor, it is left out of the
     * data class's equals, hashCode and toString.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // The keys match the variable names declared in QUERY_DOCUMENT, without the dollar
            // sign.
            result["email"] = email
            result["password"] = password
            if (firstName.defined) {
                result["firstName"] = firstName.value
            }
            if (lastName.defined) {
                result["lastName"] = lastName.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { `$writer` ->
                `$writer`.writeCustom("email",
                        CustomType.EMAIL, email)
                `$writer`.writeString("password", password)
                if (firstName.defined) {
                    `$writer`.writeString("firstName", firstName.value as String?)
                }
                if (lastName.defined) {
                    `$writer`.writeString("lastName", lastName.value as String?)
                }
            }
        }
    }

    /**
     * registerUser is nullable, matching the optional flag true on its ResponseField, so a null
     * payload parses to Data(null).
     */
    data class Data(val registerUser: RegisterUser?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { `$writer` ->
            `$writer`.writeObject(RESPONSE_FIELDS[0], registerUser?.marshaller())
        }

        companion object {
            /**
             * The arguments map records that registerUser's input object takes each of its four
             * fields from the operation variable of the same name, each entry tagged with kind
             * Variable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("registerUser", "registerUser", mapOf(Pair("input", mapOf(Pair("email", mapOf(Pair("kind", "Variable"), Pair("variableName", "email"))), Pair("password", mapOf(Pair("kind", "Variable"), Pair("variableName", "password"))), Pair("firstName", mapOf(Pair("kind", "Variable"), Pair("variableName", "firstName"))), Pair("lastName", mapOf(Pair("kind", "Variable"), Pair("variableName", "lastName")))))), true, null))

            operator fun invoke(reader: ResponseReader): Data {
                // The lambda receives a reader for the nested registerUser object and builds it
                // with RegisterUser.invoke.
                val registerUser = reader.readObject<RegisterUser>(RESPONSE_FIELDS[0]) { objectReader ->
                    RegisterUser.invoke(objectReader)
                }
                return Data(registerUser)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                Data.invoke(reader)
            }
        }
    }

    /**
     * The __typename default only applies when an instance is built by hand; parsing always stores
     * the value read from the response.
     */
    data class RegisterUser(val __typename: String = "RegisterUserPayload", val user: User) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { `$writer` ->
            `$writer`.writeString(RESPONSE_FIELDS[0], __typename)
            // user is non-null, so its marshaller is called directly, without the safe call used
            // in Data.
            `$writer`.writeObject(RESPONSE_FIELDS[1], user.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("user", "user", null, false, null))

            operator fun invoke(reader: ResponseReader): RegisterUser {
                // Both fields are declared non-optional, so the !! calls throw a
                // NullPointerException if the reply has null for either of them.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val user = reader.readObject<User>(RESPONSE_FIELDS[1]) { objectReader ->
                    User.invoke(objectReader)
                }!!
                return RegisterUser(__typename, user)
            }

            fun Mapper(): ResponseFieldMapper<RegisterUser> = ResponseFieldMapper { reader ->
                RegisterUser.invoke(reader)
            }
        }
    }

    data class User(val __typename: String = "User", val id: URI) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { `$writer` ->
            `$writer`.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because writeCustom takes a CustomTypeField. It holds because
            // RESPONSE_FIELDS[1] is built with forCustomType.
            `$writer`.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        }

        companion object {
            /**
             * The id uses the NXRN custom scalar, and readCustomType returns it as a java.net.URI.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null))

            operator fun invoke(reader: ResponseReader): User {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                return User(__typename, id)
            }

            fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { reader ->
                User.invoke(reader)
            }
        }
    }

    companion object {
        /**
         * Returns "RegisterUser", which matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "RegisterUser"
            }
        }
        /**
         * The document is minified once, when the companion object is initialised, and
         * queryDocument() returns that minified text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation RegisterUser(\$email: Email!, \$password: String!, \$firstName:" +
                " String, \$lastName: String) {\n  registerUser(input: {email: \$email, password: \$password, firstName:" +
                " \$firstName, lastName: \$lastName}) {\n    __typename\n    user {\n      __typename\n      id\n " +
                "   }\n  }\n}")
        const val OPERATION_ID = "922a188b4f6e17759517545dd1ecdd35801be6bc4e909e6e0cb4436602897a6e"
    }
}
