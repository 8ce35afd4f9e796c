/*
 * Converts one Thing object of a GraphQL response to and from Kotlin values for offline sync.
 * Reading starts at the companion's invoke or Mapper, which pulls each field from a ResponseReader
 * by its index in the companion's RESPONSE_FIELDS table and builds nested objects through their
 * own invoke functions. Writing runs the other way through marshaller(), which walks the same
 * indices in the same order. Each nested type has its own private field table. The three attribute
 * holders and each Metadata item delegate their body to AttributeFragment through a Fragments
 * wrapper, which shares the parent's reader or writer. FRAGMENT_DEFINITION is the selection text
 * that these tables mirror.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType
import java.net.URI

/**
 * Holds one Thing as read from a response. Nullable properties match the fields whose
 * RESPONSE_FIELDS entry is marked optional. Non-null ones are enforced with !! when reading, so a
 * missing required value fails construction with a NullPointerException rather than producing a
 * partial object. The __typename default only applies when the class is built by hand, because
 * invoke always passes the value it reads.
 */
data class ThingToSyncFragment(
    val __typename: String = "Thing",
    val id: URI,
    @Deprecated(message = "Use `nameAttribute` attribute unstead")
    val name: String,
    val workspace: Workspace,
    val bleam: Bleam?,
    val nameAttribute: NameAttribute,
    val uniqueId: UniqueId?,
    val image: Image?,
    val metadata: Metadata,
    val labels: List<String>,
    val createdBy: CreatedBy,
    val creationDate: String,
    val lastUpdatedBy: LastUpdatedBy,
    val lastUpdateDate: String,
    val lastPairedBy: LastPairedBy?,
    val lastPairDate: String?,
    val lastUnpairedBy: LastUnpairedBy?,
    val lastUnpairDate: String?
) : GraphqlFragment {
    /**
     * Writes the properties back using the same field indices as invoke, so index i here must name
     * the same field as RESPONSE_FIELDS[i]. If entries in the table are reordered without updating
     * both places, values are written under the wrong key.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast holds only because entry 1 was built with forCustomType. The same applies to
        // entries 11, 13, 15 and 17 below; if any of them were built with another factory, the
        // cast would throw ClassCastException at write time.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        // name is still written despite the deprecation, because invoke reads it back with !! and
        // a round trip would fail without it.
        writer.writeString(RESPONSE_FIELDS[2], name)
        writer.writeObject(RESPONSE_FIELDS[3], workspace.marshaller())
        // For an optional nested object, a null property passes a null marshaller, and the field
        // is written as null. The same pattern covers uniqueId, image, lastPairedBy and
        // lastUnpairedBy.
        writer.writeObject(RESPONSE_FIELDS[4], bleam?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[5], nameAttribute.marshaller())
        writer.writeObject(RESPONSE_FIELDS[6], uniqueId?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[7], image?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[8], metadata.marshaller())
        // Each label becomes one string item, in list order. An empty labels list produces an
        // empty list.
        writer.writeList(RESPONSE_FIELDS[9], labels) { value, listItemWriter ->
            value?.forEach { label ->
                listItemWriter.writeString(label)
            }
        }
        writer.writeObject(RESPONSE_FIELDS[10], createdBy.marshaller())
        // The date is passed through as the String held in the property. The adapter registered
        // for the DATETIME scalar, not this class, controls how the value is encoded.
        writer.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, creationDate)
        writer.writeObject(RESPONSE_FIELDS[12], lastUpdatedBy.marshaller())
        writer.writeCustom(RESPONSE_FIELDS[13] as ResponseField.CustomTypeField, lastUpdateDate)
        writer.writeObject(RESPONSE_FIELDS[14], lastPairedBy?.marshaller())
        // lastPairDate and lastUnpairDate can be null independently of their *By objects. Nothing
        // here requires a date whenever the matching edge is set, or the reverse.
        writer.writeCustom(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField, lastPairDate)
        writer.writeObject(RESPONSE_FIELDS[16], lastUnpairedBy?.marshaller())
        writer.writeCustom(RESPONSE_FIELDS[17] as ResponseField.CustomTypeField, lastUnpairDate)
    }

    /**
     * Edge to the Thing's workspace. Unlike the user edges further down, its nodeId is required,
     * so a workspace without one fails in invoke at the !!.
     */
    data class Workspace(
        val __typename: String = "WorkspaceEdge",
        val nodeId: URI
    ) {
        /**
         * Inside this nested class, RESPONSE_FIELDS resolves to Workspace's own two-entry table,
         * not the outer eighteen-entry one, because the nearer companion wins name lookup.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
        }


        companion object {
            /**
             * Index 0 is the type name and index 1 the node id. The false optional flag on nodeId
             * matches the !! in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("nodeId", "nodeId", null, false, CustomType.NXRN, null)
            )


            /**
             * Reads both fields from the reader that the outer readObject call has positioned on
             * the workspace object. reader.run makes the read functions callable without a
             * receiver.
             */
            operator fun invoke(reader: ResponseReader): Workspace {
                return reader.run {
                    Workspace(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                    )
                }
            }

            /**
             * Adapts invoke to the ResponseFieldMapper interface, so code that works with mappers
             * can parse a Workspace on its own.
             */
            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<Workspace> {
                return ResponseFieldMapper.invoke { Workspace(it) }
            }
        }
    }


    /**
     * Optional edge to a bleam. ubcode may be null even when the bleam object is present, so
     * callers must handle both a null bleam and a null ubcode.
     */
    data class Bleam(
        val __typename: String = "BleamEdge",
        val ubcode: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // A null ubcode is written as null through the UBCODE scalar entry, which is marked
            // optional.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, ubcode)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("ubcode", "ubcode", null, true, CustomType.UBCODE, null)
            )


            /**
             * Unlike Workspace, the custom-type read has no !!, so a missing ubcode is kept as
             * null.
             */
            operator fun invoke(reader: ResponseReader): Bleam {
                return reader.run {
                    Bleam(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        ubcode = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<Bleam> {
                return ResponseFieldMapper.invoke { Bleam(it) }
            }
        }
    }


    /**
     * Required attribute object for the Thing's name. Apart from __typename, all of its content
     * comes from the AttributeFragment held in fragments. It has the same shape as UniqueId, Image
     * and Attribute.
     */
    data class NameAttribute(
        val __typename: String = "Attribute",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment's fields go into the same writer right after __typename, so they land
            // inside this object rather than in a nested one.
            fragments.marshaller().marshal(writer)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )


            /**
             * fragments is built from this same reader, not from a sub-reader. A fragment spread
             * adds its fields to the current object, so its data sits next to __typename.
             */
            operator fun invoke(reader: ResponseReader): NameAttribute {
                return reader.run {
                    NameAttribute(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(reader)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<NameAttribute> {
                return ResponseFieldMapper.invoke { NameAttribute(it) }
            }
        }


        /**
         * Wraps the AttributeFragment data spread into a NameAttribute. The same AttributeFragment
         * type is shared by all four attribute holders in this file, so a change to it affects
         * every one of them.
         */
        data class Fragments(
            val attributeFragment: AttributeFragment
        ) {
            /**
             * Passes the fragment's own marshaller to writeFragment, which writes the fragment's
             * fields into the enclosing object.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer: ResponseWriter ->
                    writer.writeFragment(attributeFragment.marshaller())
                }
            }


            companion object {
                /**
                 * A fragment entry keyed by __typename. The null third argument means no type
                 * conditions are attached.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )


                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        // readFragment hands a reader to AttributeFragment's own invoke. The !!
                        // turns missing fragment data into a NullPointerException, so every
                        // NameAttribute must carry AttributeFragment data.
                        val f = readFragment<AttributeFragment>(RESPONSE_FIELDS[0]) { reader ->
                            AttributeFragment(reader)
                        }!!
                        Fragments(
                            attributeFragment = f
                        )
                    }
                }

                @Suppress("UNCHECKED_CAST")
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke { Fragments(it) }
                }
            }
        }
    }


    /**
     * Optional attribute holder for the Thing's unique id, built the same way as NameAttribute.
     * Only the outer reference may be null; once uniqueId is present, its fragment is required.
     */
    data class UniqueId(
        val __typename: String = "Attribute",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Delegates after __typename, the same as NameAttribute, so the fragment's fields are
            // flattened into this object.
            fragments.marshaller().marshal(writer)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )


            /**
             * Reads from the reader that the outer readObject for entry 6 has positioned on the
             * uniqueId object.
             */
            operator fun invoke(reader: ResponseReader): UniqueId {
                return reader.run {
                    UniqueId(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(reader)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<UniqueId> {
                return ResponseFieldMapper.invoke { UniqueId(it) }
            }
        }


        /**
         * Same wrapper as NameAttribute.Fragments, but a distinct type. A value of one cannot be
         * passed where the other is expected, even though both hold only an AttributeFragment.
         */
        data class Fragments(
            val attributeFragment: AttributeFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer: ResponseWriter ->
                    writer.writeFragment(attributeFragment.marshaller())
                }
            }


            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )


                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        // Missing fragment data throws here, so a uniqueId that is present but has
                        // no attribute data fails the whole Thing parse.
                        val f = readFragment<AttributeFragment>(RESPONSE_FIELDS[0]) { reader ->
                            AttributeFragment(reader)
                        }!!
                        Fragments(
                            attributeFragment = f
                        )
                    }
                }

                @Suppress("UNCHECKED_CAST")
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke { Fragments(it) }
                }
            }
        }
    }


    /**
     * Optional attribute holder for the Thing's image. It is read and written like UniqueId,
     * through entry 7 of the outer table.
     */
    data class Image(
        val __typename: String = "Attribute",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )


            /**
             * Runs only when entry 7 is non-null; a null image never reaches this function, and
             * the outer property stays null.
             */
            operator fun invoke(reader: ResponseReader): Image {
                return reader.run {
                    Image(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(reader)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<Image> {
                return ResponseFieldMapper.invoke { Image(it) }
            }
        }


        /**
         * Wrapper for the image's AttributeFragment data, separate from the other holders'
         * wrappers.
         */
        data class Fragments(
            val attributeFragment: AttributeFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer: ResponseWriter ->
                    writer.writeFragment(attributeFragment.marshaller())
                }
            }


            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )


                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        // The !! makes fragment data mandatory for any non-null image.
                        val f = readFragment<AttributeFragment>(RESPONSE_FIELDS[0]) { reader ->
                            AttributeFragment(reader)
                        }!!
                        Fragments(
                            attributeFragment = f
                        )
                    }
                }

                @Suppress("UNCHECKED_CAST")
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke { Fragments(it) }
                }
            }
        }
    }


    /**
     * Type of each element of Metadata.attributes, not a top-level property of the Thing. It has
     * the same __typename plus AttributeFragment shape as NameAttribute.
     */
    data class Attribute(
        val __typename: String = "Attribute",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Delegates to the fragment after __typename, so each list item is written as one flat
            // object.
            fragments.marshaller().marshal(writer)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )


            /**
             * Reads one list item. Metadata's readList calls this once per element through
             * readObject.
             */
            operator fun invoke(reader: ResponseReader): Attribute {
                return reader.run {
                    Attribute(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(reader)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<Attribute> {
                return ResponseFieldMapper.invoke { Attribute(it) }
            }
        }


        /**
         * Wrapper for one metadata item's AttributeFragment data.
         */
        data class Fragments(
            val attributeFragment: AttributeFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer: ResponseWriter ->
                    writer.writeFragment(attributeFragment.marshaller())
                }
            }


            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )


                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        // A list item that lacks fragment data throws here, which also aborts the
                        // surrounding Metadata and Thing parse.
                        val f = readFragment<AttributeFragment>(RESPONSE_FIELDS[0]) { reader ->
                            AttributeFragment(reader)
                        }!!
                        Fragments(
                            attributeFragment = f
                        )
                    }
                }

                @Suppress("UNCHECKED_CAST")
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke { Fragments(it) }
                }
            }
        }
    }


    /**
     * Required metadata set. Its attributes list may hold any number of Attribute items, and an
     * empty list is valid, but the list itself and each item must be non-null.
     */
    data class Metadata(
        val __typename: String = "MetadataSet",
        val attributes: List<Attribute>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Each Attribute is written as an object item, in list order, through its own
            // marshaller, which in turn writes its AttributeFragment data.
            writer.writeList(RESPONSE_FIELDS[1], attributes) { value, listItemWriter ->
                value?.forEach { attribute ->
                    listItemWriter.writeObject(attribute.marshaller())
                }
            }
        }


        companion object {
            /**
             * attributes is a plain list entry. How its elements are read and written is decided
             * entirely by the readList and writeList lambdas.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("attributes", "attributes", null, false, null)
            )


            /**
             * readList calls its lambda once per element. The !! rejects a null list, and map {
             * it!! } rejects any null element. For example, a list [a, null] throws on the second
             * item instead of returning a list with a gap.
             */
            operator fun invoke(reader: ResponseReader): Metadata {
                return reader.run {
                    Metadata(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        attributes = readList<Attribute>(RESPONSE_FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Attribute> { reader ->
                                Attribute(reader)
                            }
                        }!!.map { it!! }
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<Metadata> {
                return ResponseFieldMapper.invoke { Metadata(it) }
            }
        }
    }


    /**
     * User edge for the creator. The outer table requires the edge object, but its nodeId is
     * optional, so a creator can be present without an id.
     */
    data class CreatedBy(
        val __typename: String = "UserEdge",
        val nodeId: URI?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
        }


        companion object {
            /**
             * The true optional flag on nodeId matches the nullable URI property and the absence
             * of !! in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
            )


            /**
             * A missing nodeId yields CreatedBy with nodeId = null; only a missing __typename
             * throws.
             */
            operator fun invoke(reader: ResponseReader): CreatedBy {
                return reader.run {
                    CreatedBy(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<CreatedBy> {
                return ResponseFieldMapper.invoke { CreatedBy(it) }
            }
        }
    }


    /**
     * Same shape as CreatedBy. The edge is required for every Thing, but its nodeId is not.
     */
    data class LastUpdatedBy(
        val __typename: String = "UserEdge",
        val nodeId: URI?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
            )


            operator fun invoke(reader: ResponseReader): LastUpdatedBy {
                return reader.run {
                    LastUpdatedBy(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<LastUpdatedBy> {
                return ResponseFieldMapper.invoke { LastUpdatedBy(it) }
            }
        }
    }


    /**
     * Optional user edge. Both the edge and its nodeId can be null, which gives three states: no
     * edge, an edge without an id, and an edge with an id.
     */
    data class LastPairedBy(
        val __typename: String = "UserEdge",
        val nodeId: URI?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
            )


            /**
             * Reached only when entry 14 is non-null.
             */
            operator fun invoke(reader: ResponseReader): LastPairedBy {
                return reader.run {
                    LastPairedBy(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                    )
                }
            }

            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<LastPairedBy> {
                return ResponseFieldMapper.invoke { LastPairedBy(it) }
            }
        }
    }


    /**
     * Same three-state nullability as LastPairedBy. It is read from entry 16 and written just
     * before lastUnpairDate.
     */
    data class LastUnpairedBy(
        val __typename: String = "UserEdge",
        val nodeId: URI?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
            )


            operator fun invoke(reader: ResponseReader): LastUnpairedBy {
                return reader.run {
                    LastUnpairedBy(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        nodeId = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                    )
                }
            }

            /**
             * Adapts invoke to the ResponseFieldMapper interface for this edge type.
             */
            @Suppress("UNCHECKED_CAST")
            fun Mapper(): ResponseFieldMapper<LastUnpairedBy> {
                return ResponseFieldMapper.invoke { LastUnpairedBy(it) }
            }
        }
    }


    /**
     * Holds the field table, the selection text and the parser for the top-level Thing. The table
     * is private, so outside code reaches the fields only through invoke, Mapper and marshaller.
     */
    companion object {
        /**
         * The order here defines the indices used by invoke and marshaller: 0 __typename, 1 id, 2
         * name, 3 workspace, 4 bleam, 5 nameAttribute, 6 uniqueId, 7 image, 8 metadata, 9 labels,
         * 10 createdBy, 11 creationDate, 12 lastUpdatedBy, 13 lastUpdateDate, 14 lastPairedBy, 15
         * lastPairDate, 16 lastUnpairedBy, 17 lastUnpairDate. Each entry's optional flag matches
         * its property's nullability. To add a field, append it here and add the read and write at
         * the same index.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
            ResponseField.forString("name", "name", null, false, null),
            ResponseField.forObject("workspace", "workspace", null, false, null),
            ResponseField.forObject("bleam", "bleam", null, true, null),
            ResponseField.forObject("nameAttribute", "nameAttribute", null, false, null),
            ResponseField.forObject("uniqueId", "uniqueId", null, true, null),
            ResponseField.forObject("image", "image", null, true, null),
            ResponseField.forObject("metadata", "metadata", null, false, null),
            ResponseField.forList("labels", "labels", null, false, null),
            ResponseField.forObject("createdBy", "createdBy", null, false, null),
            ResponseField.forCustomType("creationDate", "creationDate", null, false, CustomType.DATETIME, null),
            ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy", null, false, null),
            ResponseField.forCustomType("lastUpdateDate", "lastUpdateDate", null, false, CustomType.DATETIME, null),
            ResponseField.forObject("lastPairedBy", "lastPairedBy", null, true, null),
            ResponseField.forCustomType("lastPairDate", "lastPairDate", null, true, CustomType.DATETIME, null),
            ResponseField.forObject("lastUnpairedBy", "lastUnpairedBy", null, true, null),
            ResponseField.forCustomType("lastUnpairDate", "lastUnpairDate", null, true, CustomType.DATETIME, null)
        )

        /**
         * Selection text for this fragment. It spreads AttributeFragment in four places, and
         * GraphQL requires every spread fragment to be defined, so any document that includes this
         * text must also include AttributeFragment's definition. The fields here, the
         * RESPONSE_FIELDS tables and the parse code must change together.
         */
        val FRAGMENT_DEFINITION: String = "fragment ThingToSyncFragment on Thing {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "  workspace {\n" +
                "    __typename\n" +
                "    nodeId\n" +
                "  }\n" +
                "  bleam {\n" +
                "    __typename\n" +
                "    ubcode\n" +
                "  }\n" +
                "  nameAttribute {\n" +
                "    __typename\n" +
                "    ...AttributeFragment\n" +
                "  }\n" +
                "  uniqueId {\n" +
                "    __typename\n" +
                "    ...AttributeFragment\n" +
                "  }\n" +
                "  image {\n" +
                "    __typename\n" +
                "    ...AttributeFragment\n" +
                "  }\n" +
                "  metadata {\n" +
                "    __typename\n" +
                "    attributes {\n" +
                "      __typename\n" +
                "      ...AttributeFragment\n" +
                "    }\n" +
                "  }\n" +
                "  labels\n" +
                "  createdBy {\n" +
                "    __typename\n" +
                "    nodeId\n" +
                "  }\n" +
                "  creationDate\n" +
                "  lastUpdatedBy {\n" +
                "    __typename\n" +
                "    nodeId\n" +
                "  }\n" +
                "  lastUpdateDate\n" +
                "  lastPairedBy {\n" +
                "    __typename\n" +
                "    nodeId\n" +
                "  }\n" +
                "  lastPairDate\n" +
                "  lastUnpairedBy {\n" +
                "    __typename\n" +
                "    nodeId\n" +
                "  }\n" +
                "  lastUnpairDate\n" +
                "}"


        /**
         * Parses a Thing from a reader positioned on it, reading fields in table order. Each
         * nested object goes to that type's invoke through readObject, which supplies a reader for
         * the sub-object.
         */
        operator fun invoke(reader: ResponseReader): ThingToSyncFragment {
            return reader.run {
                // Required fields end in !!, so the first missing one stops parsing with a
                // NullPointerException, while optional ones keep their null. For example, a
                // response with null metadata fails here even if everything else is present, but a
                // null image simply gives image = null.
                ThingToSyncFragment(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name = readString(RESPONSE_FIELDS[2])!!,
                    workspace = readObject<Workspace>(RESPONSE_FIELDS[3]) { reader ->
                        Workspace(reader)
                    }!!,
                    bleam = readObject<Bleam>(RESPONSE_FIELDS[4]) { reader ->
                        Bleam(reader)
                    },
                    nameAttribute = readObject<NameAttribute>(RESPONSE_FIELDS[5]) { reader ->
                        NameAttribute(reader)
                    }!!,
                    uniqueId = readObject<UniqueId>(RESPONSE_FIELDS[6]) { reader ->
                        UniqueId(reader)
                    },
                    image = readObject<Image>(RESPONSE_FIELDS[7]) { reader ->
                        Image(reader)
                    },
                    metadata = readObject<Metadata>(RESPONSE_FIELDS[8]) { reader ->
                        Metadata(reader)
                    }!!,
                    labels = readList<String>(RESPONSE_FIELDS[9]) { listItemReader ->
                        listItemReader.readString()
                    }!!.map { it!! },
                    createdBy = readObject<CreatedBy>(RESPONSE_FIELDS[10]) { reader ->
                        CreatedBy(reader)
                    }!!,
                    creationDate = readCustomType<String>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField)!!,
                    lastUpdatedBy = readObject<LastUpdatedBy>(RESPONSE_FIELDS[12]) { reader ->
                        LastUpdatedBy(reader)
                    }!!,
                    lastUpdateDate = readCustomType<String>(RESPONSE_FIELDS[13] as ResponseField.CustomTypeField)!!,
                    lastPairedBy = readObject<LastPairedBy>(RESPONSE_FIELDS[14]) { reader ->
                        LastPairedBy(reader)
                    },
                    lastPairDate = readCustomType<String>(RESPONSE_FIELDS[15] as ResponseField.CustomTypeField),
                    lastUnpairedBy = readObject<LastUnpairedBy>(RESPONSE_FIELDS[16]) { reader ->
                        LastUnpairedBy(reader)
                    },
                    lastUnpairDate = readCustomType<String>(RESPONSE_FIELDS[17] as ResponseField.CustomTypeField)
                )
            }
        }

        /**
         * Lets callers that expect a ResponseFieldMapper parse this fragment. The mapper forwards
         * each reader to invoke above.
         */
        @Suppress("UNCHECKED_CAST")
        fun Mapper(): ResponseFieldMapper<ThingToSyncFragment> {
            return ResponseFieldMapper.invoke { ThingToSyncFragment(it) }
        }
    }
}
