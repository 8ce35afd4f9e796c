/*
 * Sends one JSON event to the server through the PushThingEvent GraphQL mutation and reads back
 * the payload's typename and echoed event. The constructor's event becomes the mutation's only
 * variable and is written as the JSON custom scalar. Request bodies are built from the minified
 * query document plus that variable. Responses are parsed by passing the Data mapper to Apollo's
 * parser. Data holds a nullable PushThingEvent, and each nested class reads and writes through its
 * own RESPONSE_FIELDS array by index, so each array's order must match both paths.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing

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
import com.google.gson.JsonElement
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class PushThingEventMutation(
  val event: JsonElement
) : Mutation<PushThingEventMutation.Data, PushThingEventMutation.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The ByteString and no-adapter overloads all end here: bytes are wrapped in an okio Buffer, and
   * ScalarTypeAdapters.DEFAULT is used when no adapters are given.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data>
      = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passing false then true means no persisted-query hash is requested and the full query text is
   * always included in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString
      = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    this,
    autoPersistQueries,
    withQueryDocument,
    scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * Kept out of Java serialization; the data class equals and hashCode cover only the
   * constructor's event, not this object.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must stay "event" to match the $event variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>("event" to event)

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("event", CustomType.JSON, event)
      }
    }
  }

  data class Data(
    val pushThingEvent: PushThingEvent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], pushThingEvent?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map points pushThingEvent's input at the event variable, and the true flag
       * marks the field nullable, which is why Data.pushThingEvent is optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("pushThingEvent", "pushThingEvent",
              mapOf("input" to mapOf("event" to mapOf("kind" to "Variable", "variableName" to "event"))),
              true, null)
          )

      operator fun invoke(reader: ResponseReader): Data {
        // The lambda builds a PushThingEvent only when the field holds an object; a null field
        // leaves pushThingEvent null.
        val pushThingEvent = reader.readObject<PushThingEvent>(RESPONSE_FIELDS[0]) { reader ->
          PushThingEvent(reader)
        }
        return Data(pushThingEvent)
      }

      /**
       * Each call returns a new mapper that simply delegates to invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  data class PushThingEvent(
    val __typename: String = "PushThingEventPayload",
    val event: JsonElement?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, event)
      }
    }

    companion object {
      /**
       * Index 0 is the non-null __typename and index 1 the nullable JSON event; the marshaller and
       * invoke both depend on this order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("event", "event", null, true, CustomType.JSON, null)
          )

      operator fun invoke(reader: ResponseReader): PushThingEvent {
        // The !! throws a NullPointerException if the response omits __typename.
        val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
        val event: JsonElement? = reader.readCustomType<JsonElement>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)
        return PushThingEvent(
          __typename = __typename,
          event = event
        )
      }

      fun Mapper(): ResponseFieldMapper<PushThingEvent> = ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to the request composer along with the operation.
     */
    const val OPERATION_ID: String = "5b58e01ca924b246a249e37cfdd0d4b8a63767cc03eed71d5905312af1ea7264"

    /**
     * The ${'$'} form puts a literal dollar sign into the raw string; minify then collapses the
     * whitespace left by trimMargin.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation PushThingEvent(${'$'}event: JSON!) {
        |  pushThingEvent(input: {event: ${'$'}event}) {
        |    __typename
        |    event
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PushThingEvent"
    }
  }
}
