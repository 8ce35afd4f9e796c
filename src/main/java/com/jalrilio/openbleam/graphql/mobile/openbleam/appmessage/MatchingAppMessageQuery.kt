/*
 * Defines an Apollo GraphQL query that asks for the app message matching an AppMessageContext,
 * with its text and action localized by a Language variable. The query object supplies the
 * document text, the variables, the request body and the response parsing. Parsing hands a
 * ResponseReader to Data, whose companion invoke walks down through MatchingAppMessage, Content,
 * Color, Icon, Node and Link, each reading its own RESPONSE_FIELDS by array index. Each nested
 * type also has a marshaller that writes the same fields back by the same indexes, so a
 * RESPONSE_FIELDS array, its marshaller, its invoke and the matching selection in QUERY_DOCUMENT
 * have to be changed together.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.AppMessageContext
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.MessageType
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashCode come only from context and language, so two queries with the same inputs
 * compare equal; the variables property is not a constructor parameter and takes no part in them.
 */
data class MatchingAppMessageQuery(
  val context: AppMessageContext,
  val language: String
) : Query<MatchingAppMessageQuery.Data, MatchingAppMessageQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    
    // Returns a new map on each call holding the raw values, with context stored as the
    // AppMessageContext object itself rather than in its marshalled form.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>()
      .apply {
        this["context"] = context
        this["language"] = language
      }
    
    // Writes the variables for the request body: context goes through its own marshaller as a
    // nested object, while language is written as the LANGUAGE custom scalar, so its encoding
    // depends on the adapter for that scalar in the ScalarTypeAdapters in use.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeObject("context", context.marshaller())
        writer.writeCustom("language", CustomType.LANGUAGE, language)
      }
    }
  }
  
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data(responseReader) resolves to the companion invoke operator of Data, not to the
   * constructor, because the argument is a ResponseReader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  /**
   * Every parse overload ends here. For example, parse(byteString) wraps the bytes in a Buffer,
   * fills in ScalarTypeAdapters.DEFAULT and reaches this method, which hands the source and this
   * operation to SimpleOperationResponseParser.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
          scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Default body: the full query document is included and automatic persisted queries are off; the
   * no-argument overload below does the same with ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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

  /**
   * Lets the caller choose both flags, for example autoPersistQueries = true with
   * withQueryDocument = false, a combination that no other overload here produces.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the data type and the wrapped type of this operation, so the parsed value is
   * returned unchanged, null included.
   */
  override fun wrapData(`data`: Data?): Data? = data

  /**
   * Root of the response. matchingAppMessage is null when the server sends null for it, because
   * its field is declared nullable.
   */
  data class Data(
    val matchingAppMessage: MatchingAppMessage?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], matchingAppMessage?.marshaller())
      }
    }
    
    companion object {
      /**
       * The context argument is given as a reference to the operation variable named context, so
       * its value comes from the operation's variables instead of being fixed here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("matchingAppMessage", "matchingAppMessage",
          mapOf<String, Any?>("context" to mapOf<String, Any?>("kind" to "Variable" , "variableName"
          to "context" )), true, null)
      )
      
      /**
       * Reads the single top-level field and builds MatchingAppMessage from the nested reader when
       * the object is present; a null object gives Data(matchingAppMessage = null).
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val matchingAppMessage = readObject<MatchingAppMessage>(RESPONSE_FIELDS[0])
        {reader -> MatchingAppMessage(reader)}
        
        Data(
            matchingAppMessage = matchingAppMessage
        )
      }
      
      /**
       * Performs the same mapping as invoke, wrapped as a ResponseFieldMapper for callers that
       * need that interface.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
      }
    }
  }

  /**
   * The __typename default applies only when an instance is built in code; invoke always passes
   * the value read from the response.
   */
  data class MatchingAppMessage(
    val __typename: String = "AppMessage",
    val id: URI,
    val name: String,
    val content: Content
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeObject(RESPONSE_FIELDS[3], content.marshaller())
      }
    }
    
    companion object {
      /**
       * id is declared with CustomType.NXRN but read and written as URI, so the value that the
       * scalar adapter produces ends up typed as URI.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forObject("content", "content", null, false, null)
      )
      
      /**
       * All four fields are required. The !! turns a missing or null value into a
       * NullPointerException thrown out of this invoke, instead of producing a half-filled object.
       */
      operator fun invoke(reader: ResponseReader): MatchingAppMessage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        val content = readObject<Content>(RESPONSE_FIELDS[3]) {reader -> Content(reader)}!!
        
        MatchingAppMessage(
            __typename = __typename,
            id = id,
            name = name,
            content = content
        )
      }
      
      fun Mapper(): ResponseFieldMapper<MatchingAppMessage> = object :
          ResponseFieldMapper<MatchingAppMessage> {
        override fun map(responseReader: ResponseReader): MatchingAppMessage = invoke(responseReader)
      }
    }
  }

  /**
   * type, color and __typename are required, while icon, text, action and duration may each be
   * null independently of the others.
   */
  data class Content(
    val __typename: String = "MessageContent",
    val type: MessageType,
    val color: Color,
    val icon: Icon?,
    val text: String?,
    val action: URI?,
    val duration: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The enum is written back as its rawValue string, the same string form that invoke reads.
        writer.writeString(RESPONSE_FIELDS[1], type.rawValue)
        writer.writeObject(RESPONSE_FIELDS[2], color.marshaller())
        writer.writeObject(RESPONSE_FIELDS[3], icon?.marshaller())
        writer.writeString(RESPONSE_FIELDS[4], text)
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, action)
        writer.writeInt(RESPONSE_FIELDS[6], duration)
      }
    }
    
    companion object {
      /**
       * text and action both take the language variable, mirroring text(language: $language) and
       * action(language: $language) in QUERY_DOCUMENT; action is read through the URI custom
       * scalar.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forObject("color", "color", null, false, null),
          ResponseField.forObject("icon", "icon", null, true, null),
          ResponseField.forString("text", "text", mapOf<String, Any?>("language" to mapOf<String,
          Any?>("kind" to "Variable" , "variableName" to "language" )), true, null),
          ResponseField.forCustomType("action", "action", mapOf<String, Any?>("language" to mapOf<String, Any?>("kind" to "Variable" , "variableName" to "language" )), true, CustomType.URI, null),
          ResponseField.forInt("duration", "duration", null, true, null)
      )
      
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The raw string is required (!!) and is then turned into a MessageType by safeValueOf.
        val type = MessageType.safeValueOf(readString(RESPONSE_FIELDS[1])!!)
        val color = readObject<Color>(RESPONSE_FIELDS[2]) {reader -> Color(reader)}!!
        // Optional: when the icon object is null, icon stays null and Icon is never called.
        val icon = readObject<Icon>(RESPONSE_FIELDS[3]) {reader -> Icon(reader)}
        val text = readString(RESPONSE_FIELDS[4])
        val action = readCustomType<URI>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
        val duration = readInt(RESPONSE_FIELDS[6])
        
        Content(
            __typename = __typename,
            type = type,
            color = color,
            icon = icon,
            text = text,
            action = action,
            duration = duration
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Content> = object : ResponseFieldMapper<Content> {
        override fun map(responseReader: ResponseReader): Content = invoke(responseReader)
      }
    }
  }

  /**
   * __typename and all four Int fields are required; invoke throws NullPointerException if any of
   * them is missing.
   */
  data class Color(
    val __typename: String = "MessageColor",
    val a: Int,
    val r: Int,
    val g: Int,
    val b: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], a)
        writer.writeInt(RESPONSE_FIELDS[2], r)
        writer.writeInt(RESPONSE_FIELDS[3], g)
        writer.writeInt(RESPONSE_FIELDS[4], b)
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("a", "a", null, false, null),
          ResponseField.forInt("r", "r", null, false, null),
          ResponseField.forInt("g", "g", null, false, null),
          ResponseField.forInt("b", "b", null, false, null)
      )
      
      operator fun invoke(reader: ResponseReader): Color = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val a = readInt(RESPONSE_FIELDS[1])!!
        val r = readInt(RESPONSE_FIELDS[2])!!
        val g = readInt(RESPONSE_FIELDS[3])!!
        val b = readInt(RESPONSE_FIELDS[4])!!
        
        Color(
            __typename = __typename,
            a = a,
            r = r,
            g = g,
            b = b
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Color> = object : ResponseFieldMapper<Color> {
        override fun map(responseReader: ResponseReader): Color = invoke(responseReader)
      }
    }
  }

  /**
   * There are two levels of nullability: icon may be null in Content and node may be null here, so
   * reaching the link takes content.icon?.node?.link?.href.
   */
  data class Icon(
    val __typename: String = "ResourceEdge",
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("node", "node", null, true, null)
      )
      
      operator fun invoke(reader: ResponseReader): Icon = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val node = readObject<Node>(RESPONSE_FIELDS[1]) {reader -> Node(reader)}
        
        Icon(
            __typename = __typename,
            node = node
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Icon> = object : ResponseFieldMapper<Icon> {
        override fun map(responseReader: ResponseReader): Icon = invoke(responseReader)
      }
    }
  }

  data class Node(
    val __typename: String = "Resource",
    val link: Link
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], link.marshaller())
      }
    }
    
    companion object {
      /**
       * The link argument is a fixed literal, downloadMode OPEN, rather than a variable, and it
       * mirrors the options written in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("link", "link",
          mapOf<String, Any?>("options" to mapOf<String, Any?>("downloadMode" to "OPEN" )), false, null)
      )
      
      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val link = readObject<Link>(RESPONSE_FIELDS[1]) {reader -> Link(reader)}!!
        
        Node(
            __typename = __typename,
            link = link
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Node> = object : ResponseFieldMapper<Node> {
        override fun map(responseReader: ResponseReader): Node = invoke(responseReader)
      }
    }
  }

  data class Link(
    val __typename: String = "Link",
    val href: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], href)
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("href", "href", null, false, null)
      )
      
      /**
       * href is required. A null href throws NullPointerException here, and because Node reads
       * link with !!, the enclosing Node and Icon fail to build as well.
       */
      operator fun invoke(reader: ResponseReader): Link = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val href = readString(RESPONSE_FIELDS[1])!!
        
        Link(
            __typename = __typename,
            href = href
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Link> = object : ResponseFieldMapper<Link> {
        override fun map(responseReader: ResponseReader): Link = invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned as-is by operationId(); nothing in this code derives it from QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "b6ea6a2b1ecafbd0771836bfb46ed8c31ec0cb1c3f5eb8e6c40e4b24e9c2cd44"

    /**
     * trimMargin strips everything up to each leading '|', and ${'$'} yields a literal dollar
     * sign, so $context and $language remain GraphQL variable references instead of Kotlin string
     * templates. The minified result is computed once and returned by queryDocument().
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MatchingAppMessage(${'$'}context: AppMessageContext!, ${'$'}language: Language!) {
      |  matchingAppMessage(context: ${'$'}context) {
      |    __typename
      |    id
      |    name
      |    content {
      |      __typename
      |      type
      |      color {
      |        __typename
      |        a
      |        r
      |        g
      |        b
      |      }
      |      icon {
      |        __typename
      |        node {
      |          __typename
      |          link(options: {downloadMode: OPEN}) {
      |            __typename
      |            href
      |          }
      |        }
      |      }
      |      text(language: ${'$'}language)
      |      action(language: ${'$'}language)
      |      duration
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Returned by name(); it equals the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MatchingAppMessage"
    }
  }
}
