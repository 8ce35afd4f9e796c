/*
 * Builds a GraphQL mutation that removes a notification token of one type from an installation
 * identified by a URI, and maps the server's reply into typed Kotlin objects. Callers construct it
 * with the two arguments. The variables object serializes them, and composeRequestBody pairs them
 * with the minified query document. Every parse overload ends in SimpleOperationResponseParser,
 * which builds Data through responseFieldMapper. Parsing descends Data,
 * RemoveTokenFromInstallation, Installation and Fragments, each companion invoke reading its own
 * RESPONSE_FIELDS by index, and the marshaller methods write the same fields back in the same
 * order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation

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
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.fragment.InstallationFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.NotificationTokenType
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both constructor values feed the variables object below, and as a data class two mutations built
 * with equal arguments compare equal.
 */
data class RemoveTokenFromInstallationMutation(
    val installationId: URI,
    val tokenType: NotificationTokenType
) : Mutation<RemoveTokenFromInstallationMutation.Data, RemoveTokenFromInstallationMutation.Data,
    Operation.Variables> {

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper with a ResponseReader positioned on the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * Passing this lets the parser reach responseFieldMapper and the operation's variables while
   * reading the JSON body.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into an okio Buffer so it can reuse the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * These two overloads fall back to ScalarTypeAdapters.DEFAULT, so no caller-supplied adapter
   * takes part in converting custom scalars.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags give autoPersistQueries false and withQueryDocument true, so the full query text
   * goes into the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type here, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val removeTokenFromInstallation: RemoveTokenFromInstallation?
  ) : Operation.Data {
    /**
     * A null payload is written as a null object rather than omitted.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.removeTokenFromInstallation?.marshaller())
    }


    companion object {
      /**
       * The argument map names its variables, so installationId and tokenType must match the keys
       * in valueMap and the names in QUERY_DOCUMENT. The true flag marks the field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("removeTokenFromInstallation", "removeTokenFromInstallation", mapOf(Pair("input",
            mapOf(Pair("installationId", mapOf(Pair("kind", "Variable"), Pair("variableName",
                "installationId"))), Pair("type", mapOf(Pair("kind", "Variable"), Pair("variableName", "tokenType")))))),
            true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          removeTokenFromInstallation = reader.readObject<RemoveTokenFromInstallation>(RESPONSE_FIELDS[0]) {
            RemoveTokenFromInstallation.invoke(it)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class RemoveTokenFromInstallation(
    val __typename: String = "RemoveTokenFromInstallationPayload",
    val installation: Installation
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this.installation.marshaller())
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("installation", "installation", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): RemoveTokenFromInstallation {
        // Both fields are declared non-null, so a reply missing __typename or installation fails
        // here with a NullPointerException.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val installation = reader.readObject<Installation>(RESPONSE_FIELDS[1]) {
          Installation.invoke(it)
        }!!
        return RemoveTokenFromInstallation(__typename, installation)
      }

      fun Mapper(): ResponseFieldMapper<RemoveTokenFromInstallation> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Installation(
    val __typename: String = "Installation",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // The fragment is written into the same writer, so its fields sit at the Installation level
      // instead of being nested.
      this.fragments.marshaller().marshal(writer)
    }


    data class Fragments(
      val installationFragment: InstallationFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this.installationFragment.marshaller())
      }


      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        operator fun invoke(reader: ResponseReader): Fragments {
           return Fragments(
            installationFragment = reader.readFragment<InstallationFragment>(RESPONSE_FIELDS[0]) {
              InstallationFragment(it)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }


    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Installation {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as the installation object, so the fragment's
        // fields come from that object itself.
        val fragments = Fragments.invoke(reader)
        return Installation(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Installation> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used to identify this operation when a request body is
     * composed with autoPersistQueries set.
     */
    const val OPERATION_ID: String = "fa18e0194ef2dd834e119c2d4529f047eaca7d639bac6bb94458e505e5ed9a96"

    /**
     * The document includes the InstallationFragment definition because the installation selection
     * spreads it. Both variables are declared non-null, as NXRN! and NotificationTokenType!.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation RemoveTokenFromInstallation(\$installationId: NXRN!, \$tokenType: NotificationTokenType!) {\n  removeTokenFromInstallation(input: {installationId: \$installationId, type: \$tokenType}) {\n    __typename\n    installation {\n      __typename\n      ...InstallationFragment\n    }\n  }\n}\nfragment InstallationFragment on Installation {\n  __typename\n  id\n}")

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RemoveTokenFromInstallation"
    }
  }

  @Transient
  private val variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf("installationId" to this@RemoveTokenFromInstallationMutation.installationId,
        "tokenType" to this@RemoveTokenFromInstallationMutation.tokenType)

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("installationId", CustomType.NXRN, this@RemoveTokenFromInstallationMutation.installationId)
      writer.writeString("tokenType", this@RemoveTokenFromInstallationMutation.tokenType.rawValue)
    }
  }
}
