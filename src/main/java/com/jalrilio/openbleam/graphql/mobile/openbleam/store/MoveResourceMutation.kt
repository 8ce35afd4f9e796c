/*
 * Defines a GraphQL mutation that asks the server to move one resource under a new target name and
 * return the moved resource's type name and id. The resource is identified by a URI sent as the
 * NXRN scalar. The outer class supplies the query text and variables, and composes the request
 * body. Parsing runs from SimpleOperationResponseParser through responseFieldMapper into Data,
 * then MoveResource, then Resource. In each nested type, the invoke reader and the marshaller
 * writer must index its RESPONSE_FIELDS array in the same order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The mutation arguments are the only constructor properties, so two instances with equal id and
 * targetName compare equal and hash alike.
 */
data class MoveResourceMutation(val id: URI, val targetName: String) : Mutation<MoveResourceMutation.Data, MoveResourceMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys put here must match the $id and $targetName declarations in QUERY_DOCUMENT, or the
    // server sees undefined variables.
    override fun valueMap() = mutableMapOf<String, Any?>().apply {
      put("id", id)
      put("targetName", targetName)
    }

    override fun marshaller() = object : InputFieldMarshaller {
      @Throws(IOException::class)
      override fun marshal(writer: InputFieldWriter) {
        // id goes through the CustomType.NXRN adapter, not a plain string, so the
        // ScalarTypeAdapters given to composeRequestBody must be able to encode a URI for NXRN.
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeString("targetName", targetName)
      }
    }
  }

  override fun queryDocument() = QUERY_DOCUMENT

  override fun variables() = variables

  override fun name() = OPERATION_NAME

  override fun responseFieldMapper() = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader) = Data(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With false and true, no automatic persisted-query hash is requested and the full query
   * document is sent.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody() = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId() = OPERATION_ID

  /**
   * Data is both the response and the wrapped data, so it is returned unchanged.
   */
  override fun wrapData(data: Data?) = data

  data class Data(val moveResource: MoveResource?) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], moveResource?.marshaller())
    }

    companion object {
      /**
       * moveResource is nullable, per the true flag. Its argument map mirrors the input object in
       * QUERY_DOCUMENT, and each entry refers to an operation variable by name.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("moveResource", "moveResource", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "id" to mapOf<String, Any>(
                      "kind" to "Variable", 
                      "variableName" to "id"),
                  "targetName" to mapOf<String, Any>(
                      "kind" to "Variable", 
                      "variableName" to "targetName"))), true, null))

      /**
       * When the response carries no moveResource object, this yields Data with a null
       * moveResource rather than failing.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(reader.readObject<MoveResource>(RESPONSE_FIELDS[0]) { reader ->
          MoveResource(reader)  })
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
          override fun map(responseReader: ResponseReader): Data {
            return invoke(responseReader)
          }
        }
      }
    }
  }

  data class MoveResource(val __typename: String = "MoveResourcePayload", val resource: Resource) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], resource.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("resource", "resource", null, false, null))

      operator fun invoke(reader: ResponseReader): MoveResource {
        // Both fields are declared non-null, so the !! makes a response missing __typename or
        // resource fail here with a NullPointerException.
        return MoveResource(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject<Resource>(RESPONSE_FIELDS[1]) { reader ->
          Resource(reader)  }!!)
      }

      fun Mapper(): ResponseFieldMapper<MoveResource> {
        return object : ResponseFieldMapper<MoveResource> {
          override fun map(responseReader: ResponseReader): MoveResource {
            return invoke(responseReader)
          }
        }
      }
    }
  }

  data class Resource(val __typename: String = "Resource", val id: URI) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast holds because index 1 is created with forCustomType. The writer needs the
      // CustomTypeField to find the NXRN adapter for the URI.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null))

      operator fun invoke(reader: ResponseReader): Resource {
        // The same NXRN adapter decodes the id back into a URI, and !! rejects a null id.
        return Resource(reader.readString(RESPONSE_FIELDS[0])!!, reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!)
      }

      fun Mapper(): ResponseFieldMapper<Resource> {
        return object : ResponseFieldMapper<Resource> {
          override fun map(responseReader: ResponseReader): Resource {
            return invoke(responseReader)
          }
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is kept as a fixed constant, so editing QUERY_DOCUMENT alone
     * leaves the two out of step.
     */
    const val OPERATION_ID = "4d6b6ed8874d84b4f609a3943abb4c9fbc160a03be120ac0b5edbdebd33a49bf"

    /**
     * ${'$'} emits a literal dollar sign inside the Kotlin raw string. trimMargin strips the
     * leading bars, then minify collapses the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation MoveResource(${'$'}id: NXRN!, ${'$'}targetName: String!) {
        |  moveResource(input: {id: ${'$'}id, targetName: ${'$'}targetName}) {
        |    __typename
        |    resource {
        |      __typename
        |      id
        |    }
        |  }
        |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This name must match the operation name declared in the mutation header of QUERY_DOCUMENT.
      override fun name() = "MoveResource"
    }
  }
}
