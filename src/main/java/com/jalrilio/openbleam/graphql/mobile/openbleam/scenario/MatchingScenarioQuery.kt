/*
 * Builds one GraphQL query that asks the server for the scenario matching an application id and a
 * ubcode plus optional inputs, and turns the JSON reply into a tree of immutable Kotlin data
 * classes. The query class holds the inputs, and its variables object serializes them.
 * composeRequestBody then joins them with QUERY_DOCUMENT and OPERATION_ID. On the way back, parse
 * hands the bytes to SimpleOperationResponseParser, which reaches Data.invoke through
 * responseFieldMapper, and each nested invoke reads its own fields and recurses into its children.
 * Each nested class shares one RESPONSE_FIELDS order between its reader and its marshaller, so
 * both must change together with the query text.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.google.gson.JsonElement
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.GeoLocationData
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.SystemInfoData
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the inputs of one request. applicationId and ubcode are required, and every other input
 * defaults to Input.absent(), so it is left out of the request entirely. As a data class, two
 * queries with equal inputs are equal and share a hash code. The private variables field plays no
 * part in that, because it is not a constructor parameter. An input created with a null value but
 * marked as defined is not the same as an absent one: it is still sent, as an explicit null.
 */
data class MatchingScenarioQuery(
  val applicationId: URI,
  val ubcode: String,
  val date: Input<String> = Input.absent(),
  val userId: Input<URI> = Input.absent(),
  val systemInfo: Input<SystemInfoData> = Input.absent(),
  val location: Input<GeoLocationData> = Input.absent(),
  val context: Input<JsonElement> = Input.absent()
) : Query<MatchingScenarioQuery.Data, MatchingScenarioQuery.Data, Operation.Variables> {
    private @Transient val variables: Operation.Variables = object : Operation.Variables() {
        // Optional inputs are only sent when they were explicitly defined
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            // Required inputs are put in unconditionally, as raw Kotlin values with no custom
            // scalar conversion.
            this["applicationId"] = this@MatchingScenarioQuery.applicationId
            this["ubcode"] = this@MatchingScenarioQuery.ubcode
            if (this@MatchingScenarioQuery.date.defined) {
                this["date"] = this@MatchingScenarioQuery.date.value
            }
            if (this@MatchingScenarioQuery.userId.defined) {
                this["userId"] = this@MatchingScenarioQuery.userId.value
            }
            if (this@MatchingScenarioQuery.systemInfo.defined) {
                this["systemInfo"] = this@MatchingScenarioQuery.systemInfo.value
            }
            if (this@MatchingScenarioQuery.location.defined) {
                this["location"] = this@MatchingScenarioQuery.location.value
            }
            if (this@MatchingScenarioQuery.context.defined) {
                this["context"] = this@MatchingScenarioQuery.context.value
            }
        }

        // Writes the variables into the request JSON. Unlike valueMap, scalars go through
        // writeCustom with their CustomType, so the ScalarTypeAdapters given to composeRequestBody
        // decide how the URI, String and JsonElement values are encoded. applicationId and userId
        // share the NXRN type.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeCustom("applicationId", CustomType.NXRN, this@MatchingScenarioQuery.applicationId)
                writer.writeCustom("ubcode", CustomType.UBCODE, this@MatchingScenarioQuery.ubcode)
                if (this@MatchingScenarioQuery.date.defined) {
                    // The Kotlin input is named date, but in the query document it fills the
                    // datetime key of the context argument.
                    writer.writeCustom("date", CustomType.DATETIME, this@MatchingScenarioQuery.date.value)
                }
                if (this@MatchingScenarioQuery.userId.defined) {
                    writer.writeCustom("userId", CustomType.NXRN, this@MatchingScenarioQuery.userId.value)
                }
                if (this@MatchingScenarioQuery.systemInfo.defined) {
                    // Input objects are written through their own marshaller. A defined input
                    // whose value is null yields a null marshaller here, so the field is written
                    // as null rather than left out.
                    writer.writeObject("systemInfo", this@MatchingScenarioQuery.systemInfo.value?.marshaller())
                }
                if (this@MatchingScenarioQuery.location.defined) {
                    writer.writeObject("location", this@MatchingScenarioQuery.location.value?.marshaller())
                }
                if (this@MatchingScenarioQuery.context.defined) {
                    // The free-form context is passed as a JsonElement and encoded by whichever
                    // adapter handles CustomType.JSON.
                    writer.writeCustom("context", CustomType.JSON, this@MatchingScenarioQuery.context.value)
                }
            }
        }
    }

    /**
     * Returns the minified document built once in the companion object, the same string for every
     * instance.
     */
    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Returns the same object each time. Its contents are only computed when valueMap or
     * marshaller is called.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Entry point for reading the root of the response. The mapper delegates to Data.invoke, which
     * walks every nested type, so it does the same work as Data.Mapper().
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }
    }

    /**
     * Every parse overload ends here. The parser reads the response envelope and uses this query's
     * responseFieldMapper for the data part, with the given adapters decoding custom scalars.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a fresh okio Buffer so the overload above can read them as a
     * BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString),scalarTypeAdapters)
    }

    /**
     * The overloads without an adapters argument use ScalarTypeAdapters.DEFAULT, so adapters a
     * caller registered elsewhere are not applied on this path.
     */
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Sends the full query text and turns persisted queries off, encoding the variables with the
     * supplied adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Same as the overload above, but the variables are encoded with ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * Lets the caller choose both flags. The composer decides from them whether the request
     * carries QUERY_DOCUMENT, the id from operationId(), or both.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ) = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Returns a constant that does not depend on the variables, so every instance reports the same
     * id.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Data is also the type handed back to callers, so the value passes through unchanged,
     * including null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Root of the result. matchingScenario is declared optional, so a null from the server gives a
     * Data holding null, and callers must handle that case rather than assume a match.
     */
    data class Data(
        val matchingScenario: MatchingScenario?
    ) : Operation.Data {
        /**
         * Writes the tree back in response shape, recursing through each child marshaller. A null
         * matchingScenario is written as null.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this@Data.matchingScenario?.marshaller())
            }
        }

        companion object {
            /**
             * The arguments map mirrors the context argument in QUERY_DOCUMENT. Each entry of kind
             * Variable names the operation variable that fills that key, and Apollo resolves it
             * against variables() when it builds this field's cache key. The datetime key is
             * filled from the variable named date, so renaming either side alone makes the cache
             * key and the request disagree.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forObject("matchingScenario", "matchingScenario", mapOf(
                "context" to mapOf(
                "applicationId" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "applicationId"),
                "ubcode" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "ubcode"),
                "userId" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "userId"),
                "systemInfo" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "systemInfo"),
                "location" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "location"),
                "datetime" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "date"),
                "context" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "context")
                )), true,null)
            )

            /**
             * readObject returns null for a null field and otherwise calls MatchingScenario.invoke
             * on the nested reader. That is why no !! is applied here.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val matchingScenario = reader.readObject<MatchingScenario>(RESPONSE_FIELDS[0]) {
                    reader -> MatchingScenario.invoke(reader)
                }
                return Data(matchingScenario = matchingScenario)
            }
            /**
             * Same work as invoke, wrapped as a ResponseFieldMapper for APIs that expect one.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }
            }
        }
    }

    /**
     * One matched result: the JSON value coverSources, the scenario, the bleam and an optional
     * thing. The __typename default only matters when an instance is built by hand, since invoke
     * always passes the value read from the response.
     */
    data class MatchingScenario(
        val __typename: String = "ContextualizedScenario",
        val coverSources: JsonElement,
        val scenario: Scenario,
        val bleam: Bleam,
        val thing: Thing?
    ) {
        /**
         * The indices here must line up with RESPONSE_FIELDS. The casts to CustomTypeField only
         * hold because index 1 is declared with forCustomType.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@MatchingScenario.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@MatchingScenario.coverSources)
                writer.writeObject(RESPONSE_FIELDS[2], this@MatchingScenario.scenario.marshaller())
                writer.writeObject(RESPONSE_FIELDS[3], this@MatchingScenario.bleam.marshaller())
                writer.writeObject(RESPONSE_FIELDS[4], this@MatchingScenario.thing?.marshaller())
            }
        }

        companion object {
            /**
             * The order matches the selection order in QUERY_DOCUMENT. The boolean in each entry
             * marks whether the field may be null, and thing is the only optional field here.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forCustomType("coverSources", "coverSources", null,false,
                CustomType.JSON,null),
              ResponseField.forObject("scenario", "scenario", null,false,null),
              ResponseField.forObject("bleam", "bleam", null,false,null),
              ResponseField.forObject("thing", "thing", null,true,null)
            )

            /**
             * Reads the fields by index in declaration order. Each !! turns a missing or null
             * required field into a NullPointerException, so a reply that breaks the declared
             * shape fails to parse instead of producing a half-filled object. Only thing may come
             * back as null.
             */
            operator fun invoke(reader: ResponseReader): MatchingScenario {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val coverSources = reader.readCustomType<JsonElement>(RESPONSE_FIELDS[1] as
                 ResponseField.CustomTypeField)!!
                val scenario = reader.readObject<Scenario>(RESPONSE_FIELDS[2]) {
                    reader -> Scenario.invoke(reader)
                }!!
                val bleam = reader.readObject<Bleam>(RESPONSE_FIELDS[3]) {
                    reader -> Bleam.invoke(reader)
                }!!
                val thing = reader.readObject<Thing>(RESPONSE_FIELDS[4]) {
                    reader -> Thing.invoke(reader)
                }
                return MatchingScenario(__typename, coverSources, scenario, bleam, thing)
            }
            fun Mapper(): ResponseFieldMapper<MatchingScenario> {
                return ResponseFieldMapper.invoke { reader -> MatchingScenario.invoke(reader) }
            }
        }
    }

    /**
     * The scenario that matched. fallback is a required boolean read straight from the response,
     * and parameters is required as well.
     */
    data class Scenario(
        val __typename: String = "Scenario",
        val id: URI,
        val name: String,
        val fallback: Boolean,
        val parameters: Parameters
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Scenario.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
                  this@Scenario.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Scenario.name)
                writer.writeBoolean(RESPONSE_FIELDS[3], this@Scenario.fallback)
                writer.writeObject(RESPONSE_FIELDS[4], this@Scenario.parameters.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forCustomType("id", "id", null,false,CustomType.NXRN,null),
              ResponseField.forString("name", "name", null,false,null),
              ResponseField.forBoolean("fallback", "fallback", null,false,null),
              ResponseField.forObject("parameters", "parameters", null,false,null)
            )

            /**
             * Same read pattern as MatchingScenario: id is decoded as a URI through the NXRN
             * adapter, and a null in any field throws.
             */
            operator fun invoke(reader: ResponseReader): Scenario {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                val fallback = reader.readBoolean(RESPONSE_FIELDS[3])!!
                val parameters = reader.readObject<Parameters>(RESPONSE_FIELDS[4]) {
                    reader -> Parameters.invoke(reader)
                }!!
                return Scenario(__typename, id, name, fallback, parameters)
            }
            fun Mapper(): ResponseFieldMapper<Scenario> {
                return ResponseFieldMapper.invoke { reader -> Scenario.invoke(reader) }
            }
        }
    }

    /**
     * Scenario parameters. bindings holds arbitrary JSON, and both edges are required even though
     * each edge's node may be null.
     */
    data class Parameters(
        val __typename: String = "ScenarioParameters",
        val bindings: JsonElement,
        val coverTemplate: CoverTemplate,
        val coverDesign: CoverDesign
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Parameters.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
                  this@Parameters.bindings)
                writer.writeObject(RESPONSE_FIELDS[2], this@Parameters.coverTemplate.marshaller())
                writer.writeObject(RESPONSE_FIELDS[3], this@Parameters.coverDesign.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forCustomType("bindings", "bindings", null,false,CustomType.JSON,null),
              ResponseField.forObject("coverTemplate", "coverTemplate", null,false,null),
              ResponseField.forObject("coverDesign", "coverDesign", null,false,null)
            )

            /**
             * Reads bindings as a JsonElement through the JSON adapter and then each edge. A null
             * edge throws, while a null node inside an edge is accepted.
             */
            operator fun invoke(reader: ResponseReader): Parameters {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val bindings = reader.readCustomType<JsonElement>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val coverTemplate = reader.readObject<CoverTemplate>(RESPONSE_FIELDS[2]) {
                    reader -> CoverTemplate.invoke(reader)
                }!!
                val coverDesign = reader.readObject<CoverDesign>(RESPONSE_FIELDS[3]) {
                    reader -> CoverDesign.invoke(reader)
                }!!
                return Parameters(__typename, bindings, coverTemplate, coverDesign)
            }
            fun Mapper(): ResponseFieldMapper<Parameters> {
                return ResponseFieldMapper.invoke { reader -> Parameters.invoke(reader) }
            }
        }
    }

    /**
     * Edge to the cover design resource. Because node is optional, an edge without a resource
     * parses to a CoverDesign whose node is null instead of failing.
     */
    data class CoverDesign(
        val __typename: String = "ResourceEdge",
        val node: Node1?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverDesign.__typename)
                // When node is null, the ?. yields a null marshaller and the field is written as
                // null.
                writer.writeObject(RESPONSE_FIELDS[1], this@CoverDesign.node?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forObject("node", "node", null,true,null)
            )

            operator fun invoke(reader: ResponseReader): CoverDesign {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val node = reader.readObject<Node1>(RESPONSE_FIELDS[1]) {
                    reader -> Node1.invoke(reader)
                }
                return CoverDesign(__typename, node)
            }
            fun Mapper(): ResponseFieldMapper<CoverDesign> {
                return ResponseFieldMapper.invoke { reader -> CoverDesign.invoke(reader) }
            }
        }
    }

    /**
     * Resource reached through coverDesign. It has the same fields as Node but is a distinct
     * class, so a value of one cannot be passed where the other is expected.
     */
    data class Node1(
        val __typename: String = "Resource",
        val md5: String,
        val link: Link1
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Node1.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Node1.md5)
                writer.writeObject(RESPONSE_FIELDS[2], this@Node1.link.marshaller())
            }
        }

        companion object {
            /**
             * These link arguments repeat the literals written for this link field in
             * QUERY_DOCUMENT. They form part of the field's cache key, so any change to the query
             * text must be mirrored here.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forString("md5", "md5", null,false,null),
              ResponseField.forObject("link", "link", mapOf(
                "options" to mapOf(
                  "downloadMode" to "DOWNLOAD",
                  "permanent" to "true")
                ),false,null)
            )

            /**
             * Both md5 and link are required, so a resource without a link fails to parse with a
             * NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): Node1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val md5 = reader.readString(RESPONSE_FIELDS[1])!!
                val link = reader.readObject<Link1>(RESPONSE_FIELDS[2]) {
                    reader -> Link1.invoke(reader)
                }!!
                return Node1(__typename, md5, link)
            }
            fun Mapper(): ResponseFieldMapper<Node1> {
                return ResponseFieldMapper.invoke { reader -> Node1.invoke(reader) }
            }
        }
    }

    /**
     * Link under the coverDesign resource. It has the same shape as Link but is a separate type
     * used only by Node1.
     */
    data class Link1(
        val __typename: String = "Link",
        val href: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Link1.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Link1.href)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forString("href", "href", null,false,null)
            )

            /**
             * Both fields are required strings. href is kept exactly as received and is not parsed
             * into a URI.
             */
            operator fun invoke(reader: ResponseReader): Link1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val href = reader.readString(RESPONSE_FIELDS[1])!!
                return Link1(__typename, href)
            }
            fun Mapper(): ResponseFieldMapper<Link1> {
                return ResponseFieldMapper.invoke { reader -> Link1.invoke(reader) }
            }
        }
    }

    /**
     * Edge to the cover template. As with CoverDesign, its node may be null.
     */
    data class CoverTemplate(
        val __typename: String = "CoverTemplateEdge",
        val node: Node?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverTemplate.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@CoverTemplate.node?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forObject("node", "node", null,true,null)
            )

            /**
             * A null node is kept as null. Only __typename is forced to be non-null.
             */
            operator fun invoke(reader: ResponseReader): CoverTemplate {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
                    reader -> Node.invoke(reader)
                }
                return CoverTemplate(__typename, node)
            }
            fun Mapper(): ResponseFieldMapper<CoverTemplate> {
                return ResponseFieldMapper.invoke { reader -> CoverTemplate.invoke(reader) }
            }
        }
    }

    /**
     * Resource reached through coverTemplate, the counterpart of Node1 on the coverDesign side.
     */
    data class Node(
        val __typename: String = "Resource",
        val md5: String,
        val link: Link
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Node.md5)
                writer.writeObject(RESPONSE_FIELDS[2], this@Node.link.marshaller())
            }
        }

        companion object {
            /**
             * The same link arguments as in Node1 and in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forString("md5", "md5", null,false,null),
              ResponseField.forObject("link", "link", mapOf(
                "options" to mapOf(
                  "downloadMode" to "DOWNLOAD",
                  "permanent" to "true")
                ),false,null)
            )

            operator fun invoke(reader: ResponseReader): Node {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val md5 = reader.readString(RESPONSE_FIELDS[1])!!
                val link = reader.readObject<Link>(RESPONSE_FIELDS[2]) {
                    reader -> Link.invoke(reader)
                }!!
                return Node(__typename, md5, link)
            }
            fun Mapper(): ResponseFieldMapper<Node> {
                return ResponseFieldMapper.invoke { reader -> Node.invoke(reader) }
            }
        }
    }

    /**
     * Link under the coverTemplate resource, used only by Node.
     */
    data class Link(
        val __typename: String = "Link",
        val href: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Link.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Link.href)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forString("href", "href", null,false,null)
            )

            operator fun invoke(reader: ResponseReader): Link {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val href = reader.readString(RESPONSE_FIELDS[1])!!
                return Link(__typename, href)
            }
            fun Mapper(): ResponseFieldMapper<Link> {
                return ResponseFieldMapper.invoke { reader -> Link.invoke(reader) }
            }
        }
    }

    /**
     * The bleam the query matched. id and ubcode are custom scalars read through the NXRN and
     * UBCODE adapters, externalId is the only optional field, and image is required.
     */
    data class Bleam(
        val __typename: String = "BleamData",
        val id: URI,
        val externalId: String?,
        val ubcode: String,
        val image: Image
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Bleam.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Bleam.id)
                // externalId may be null, in which case writeString writes a null value.
                writer.writeString(RESPONSE_FIELDS[2], this@Bleam.externalId)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
                  this@Bleam.ubcode)
                writer.writeObject(RESPONSE_FIELDS[4], this@Bleam.image.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forCustomType("id", "id", null,false,CustomType.NXRN,null),
              ResponseField.forString("externalId", "externalId", null,true,null),
              ResponseField.forCustomType("ubcode", "ubcode", null,false,CustomType.UBCODE,null),
              ResponseField.forObject("image", "image", null,false,null)
            )

            /**
             * externalId is read without !!, so a missing or null value becomes null, while every
             * other field throws on null.
             */
            operator fun invoke(reader: ResponseReader): Bleam {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val externalId = reader.readString(RESPONSE_FIELDS[2])
                // ubcode is declared with CustomType.UBCODE but read as a plain String, the same
                // Kotlin type as the query's ubcode input.
                val ubcode = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
                val image = reader.readObject<Image>(RESPONSE_FIELDS[4]) {
                    reader -> Image.invoke(reader)
                }!!
                return Bleam(__typename, id, externalId, ubcode, image)
            }
            fun Mapper(): ResponseFieldMapper<Bleam> {
                return ResponseFieldMapper.invoke { reader -> Bleam.invoke(reader) }
            }
        }
    }

    /**
     * Image link of the bleam, with href as a required string.
     */
    data class Image(
        val __typename: String = "LinkData",
        val href: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Image.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Image.href)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forString("href", "href", null,false,null)
            )

            operator fun invoke(reader: ResponseReader): Image {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val href = reader.readString(RESPONSE_FIELDS[1])!!
                return Image(__typename, href)
            }
            fun Mapper(): ResponseFieldMapper<Image> {
                return ResponseFieldMapper.invoke { reader -> Image.invoke(reader) }
            }
        }
    }

    /**
     * Optional thing attached to the match. id and workspaceId are NXRN values read as URI, image
     * is an optional string rather than an object, and attributes is a required list.
     */
    data class Thing(
        val __typename: String = "ThingData",
        val id: URI,
        val name: String,
        val workspaceId: URI,
        val image: String?,
        val attributes: List<Attribute>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Thing.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Thing.id)
                writer.writeString(RESPONSE_FIELDS[2], this@Thing.name)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
                  this@Thing.workspaceId)
                writer.writeString(RESPONSE_FIELDS[4], this@Thing.image)
                // Writes each attribute as a nested object through its own marshaller, keeping the
                // list order.
                writer.writeList(RESPONSE_FIELDS[5], this@Thing.attributes) { list, listItemWriter ->
                    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forCustomType("id", "id", null,false,CustomType.NXRN,null),
              ResponseField.forString("name", "name", null,false,null),
              ResponseField.forCustomType("workspaceId", "workspaceId", null,false,CustomType.NXRN,
                null),
              ResponseField.forString("image", "image", null,true,null),
              ResponseField.forList("attributes", "attributes", null,false,null)
            )

            /**
             * The list reader reads each element as an object and builds it with Attribute.invoke.
             * The first !! rejects a null list, and map { it!! } rejects any null element, so the
             * result never holds nulls, and an empty JSON array yields an empty list. Example: for
             * an array of two attributes where the second is null, readList returns both entries
             * and the map step then throws on the second.
             */
            operator fun invoke(reader: ResponseReader): Thing {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val name = reader.readString(RESPONSE_FIELDS[2])!!
                val workspaceId = reader.readCustomType<URI>(RESPONSE_FIELDS[3] as
                 ResponseField.CustomTypeField)!!
                val image = reader.readString(RESPONSE_FIELDS[4])
                val attributes = reader.readList<Attribute>(RESPONSE_FIELDS[5]) {
                    reader1 -> reader1.readObject<Attribute> {
                        reader2 -> Attribute.invoke(reader2)
                    }
                }!!.map { it!! }
                return Thing(__typename, id, name, workspaceId, image, attributes)
            }
            fun Mapper(): ResponseFieldMapper<Thing> {
                return ResponseFieldMapper.invoke { reader -> Thing.invoke(reader) }
            }
        }
    }

    /**
     * One key with its list of localized values. Both key and values are required.
     */
    data class Attribute(
        val __typename: String = "AttributeData",
        val key: String,
        val values: List<Value>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Attribute.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Attribute.key)
                writer.writeList(RESPONSE_FIELDS[2], this@Attribute.values) { list, listItemWriter ->
                    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forString("key", "key", null,false,null),
              ResponseField.forList("values", "values", null,false,null)
            )

            /**
             * Same list handling as Thing.attributes: a null list or a null element throws, and an
             * empty array gives an empty list.
             */
            operator fun invoke(reader: ResponseReader): Attribute {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val key = reader.readString(RESPONSE_FIELDS[1])!!
                val values = reader.readList<Value>(RESPONSE_FIELDS[2]) {
                    reader1 -> reader1.readObject<Value> {
                        reader2 -> Value.invoke(reader2)
                    }
                }!!.map { it!! }
                return Attribute(__typename, key, values)
            }
            fun Mapper(): ResponseFieldMapper<Attribute> {
                return ResponseFieldMapper.invoke { reader -> Attribute.invoke(reader) }
            }
        }
    }

    /**
     * One localized string. language is optional and value is required.
     */
    data class Value(
        val __typename: String = "I18NStringData",
        val language: String?,
        val value: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
                // language is a custom scalar, so it goes through writeCustom, and a null language
                // is written as null.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
                  this@Value.language)
                writer.writeString(RESPONSE_FIELDS[2], this@Value.value)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null,false,null),
              ResponseField.forCustomType("language", "language", null,true,CustomType.LANGUAGE,
                null),
              ResponseField.forString("value", "value", null,false,null)
            )

            operator fun invoke(reader: ResponseReader): Value {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // No !! here, so a missing language is allowed and stays null.
                val language = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                val value = reader.readString(RESPONSE_FIELDS[2])!!
                return Value(__typename, language, value)
            }
            fun Mapper(): ResponseFieldMapper<Value> {
                return ResponseFieldMapper.invoke { reader -> Value.invoke(reader) }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and read through it by the request composer. It is a fixed
         * constant, not computed from QUERY_DOCUMENT at run time, so editing the query text leaves
         * it unchanged.
         */
        const val OPERATION_ID: String =
                "53fed96e887a1920ed6ff0827b704df25471b68d6883c18cd439e1ebf60f7335"
        /**
         * Minified once, when the companion object is loaded. The two non-null variable types in
         * the header correspond to the two required constructor parameters, and the selections
         * follow the same order as the RESPONSE_FIELDS arrays. Each $ is escaped so that Kotlin
         * does not read it as a string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query MatchingScenario(\$applicationId: NXRN!, \$ubcode: Ubcode!, \$date: DateTime, \$userId: NXRN, \$systemInfo: SystemInfoData, \$location: GeoLocationData, \$context: JSON) {\n"
                        + "  matchingScenario(context: {applicationId: \$applicationId, ubcode: \$ubcode, userId: \$userId, systemInfo: \$systemInfo, location: \$location, datetime: \$date, context: \$context}) {\n"
                        + "    __typename\n"
                        + "    coverSources\n"
                        + "    scenario {\n"
                        + "      __typename\n"
                        + "      id\n"
                        + "      name\n"
                        + "      fallback\n"
                        + "      parameters {\n"
                        + "        __typename\n"
                        + "        bindings\n"
                        + "        coverTemplate {\n"
                        + "          __typename\n"
                        + "          node {\n"
                        + "            __typename\n"
                        + "            md5\n"
                        + "            link(options: {downloadMode: DOWNLOAD, permanent: true}) {\n"
                        + "              __typename\n"
                        + "              href\n"
                        + "            }\n"
                        + "          }\n"
                        + "        }\n"
                        + "        coverDesign {\n"
                        + "          __typename\n"
                        + "          node {\n"
                        + "            __typename\n"
                        + "            md5\n"
                        + "            link(options: {downloadMode: DOWNLOAD, permanent: true}) {\n"
                        + "              __typename\n"
                        + "              href\n"
                        + "            }\n"
                        + "          }\n"
                        + "        }\n"
                        + "      }\n"
                        + "    }\n"
                        + "    bleam {\n"
                        + "      __typename\n"
                        + "      id\n"
                        + "      externalId\n"
                        + "      ubcode\n"
                        + "      image {\n"
                        + "        __typename\n"
                        + "        href\n"
                        + "      }\n"
                        + "    }\n"
                        + "    thing {\n"
                        + "      __typename\n"
                        + "      id\n"
                        + "      name\n"
                        + "      workspaceId\n"
                        + "      image\n"
                        + "      attributes {\n"
                        + "        __typename\n"
                        + "        key\n"
                        + "        values {\n"
                        + "          __typename\n"
                        + "          language\n"
                        + "          value\n"
                        + "        }\n"
                        + "      }\n"
                        + "    }\n"
                        + "  }\n"
                        + "}"
        )
        /**
         * The name reported by name(). It equals the operation name written after "query" in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "MatchingScenario"
            }
        }
    }
}
