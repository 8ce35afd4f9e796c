/*
 * Converts one GraphQL Resource fragment between Apollo response readers and writers and Kotlin
 * data classes. The nested classes Link, Metadata, Attribute and Value each mirror one selection
 * set in FRAGMENT_DEFINITION. Each class keeps its own RESPONSE_FIELDS array, and both its
 * marshaller and its invoke address fields by position in that array. Reading runs top down:
 * ResourceFragment.invoke reads its scalars, then hands sub-readers to Link and Metadata; Metadata
 * hands each list item to Attribute, and Attribute hands each item to Value. Writing follows the
 * same nesting through each class's marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType
import java.net.URI

/**
 * Every property except type is non-null, because invoke applies !! to every other field. Only
 * __typename has a default value.
 */
data class ResourceFragment(
  val __typename: String = "Resource",
  val id: URI,
  val name: String,
  val basename: String,
  val md5: String,
  val creationDate: String,
  val lastUpdateDate: String,
  val link: Link,
  val displaySize: String,
  val type: String?,
  val metadata: Metadata
) : GraphqlFragment {
  /**
   * Fields are written in the index order of RESPONSE_FIELDS. The casts to CustomTypeField are
   * needed because the array is typed as plain ResponseField. writeCustom lets the registered
   * adapter for each CustomType serialize the value.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeString(RESPONSE_FIELDS[3], basename)
    writer.writeString(RESPONSE_FIELDS[4], md5)
    writer.writeCustom(RESPONSE_FIELDS[5] as CustomTypeField, creationDate)
    writer.writeCustom(RESPONSE_FIELDS[6] as CustomTypeField, lastUpdateDate)
    // Nested objects are written by passing the child's own marshaller, so Link decides its own
    // field layout.
    writer.writeObject(RESPONSE_FIELDS[7], link.marshaller())
    writer.writeString(RESPONSE_FIELDS[8], displaySize)
    // type is nullable, so a null value here is written as null for index 9.
    writer.writeCustom(RESPONSE_FIELDS[9] as CustomTypeField, type)
    writer.writeObject(RESPONSE_FIELDS[10], metadata.marshaller())
  }

  companion object {
    /**
     * The positions in this array are shared by marshaller and invoke, so reordering or inserting
     * an entry breaks both. Only index 9, type, is declared nullable. The link entry carries the
     * argument map {options: {downloadMode: DOWNLOAD}}, which matches the argument written in
     * FRAGMENT_DEFINITION.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("basename", "basename", null, false, null),
      ResponseField.forString("md5", "md5", null, false, null),
      ResponseField.forCustomType("creationDate", "creationDate", null, false, CustomType.DATETIME,
          null),
      ResponseField.forCustomType("lastUpdateDate", "lastUpdateDate", null, false,
          CustomType.DATETIME, null),
      ResponseField.forObject("link", "link", mapOf<String, Any>(
          "options" to mapOf<String, Any>(
          "downloadMode" to "DOWNLOAD"
      )
      ), false, null),
      ResponseField.forString("displaySize", "displaySize", null, false, null),
      ResponseField.forCustomType("type", "type", null, true, CustomType.MIME, null),
      ResponseField.forObject("metadata", "metadata", null, false, null)
    )

    /**
     * trimMargin removes everything up to and including each leading pipe. The resulting text must
     * select the same fields as the RESPONSE_FIELDS arrays of this class and its nested classes.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ResourceFragment on Resource {
        |  __typename
        |  id
        |  name
        |  basename
        |  md5
        |  creationDate
        |  lastUpdateDate
        |  link(options: {downloadMode: DOWNLOAD}) {
        |    __typename
        |    href
        |  }
        |  displaySize
        |  type
        |  metadata {
        |    __typename
        |    attributes {
        |      __typename
        |      key
        |      values {
        |        __typename
        |        value
        |        language
        |      }
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * Each !! throws NullPointerException when a required field is missing or null in the
     * response. The whole read then fails rather than producing a partial fragment.
     */
    operator fun invoke(reader: ResponseReader): ResourceFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // The NXRN adapter must yield a URI here. The DATETIME fields below are taken as String.
      val id = readCustomType<URI>(RESPONSE_FIELDS[1] as CustomTypeField)!!
      val name = readString(RESPONSE_FIELDS[2])!!
      val basename = readString(RESPONSE_FIELDS[3])!!
      val md5 = readString(RESPONSE_FIELDS[4])!!
      val creationDate = readCustomType<String>(RESPONSE_FIELDS[5] as CustomTypeField)!!
      val lastUpdateDate = readCustomType<String>(RESPONSE_FIELDS[6] as CustomTypeField)!!
      // The child reader is scoped to the link object, so Link.invoke reads its fields relative to
      // that object.
      val link = readObject<Link>(RESPONSE_FIELDS[7]) { reader ->
        Link(reader)
      }!!
      val displaySize = readString(RESPONSE_FIELDS[8])!!
      // No !! here, because a resource may have no MIME type.
      val type = readCustomType<String>(RESPONSE_FIELDS[9] as CustomTypeField)
      val metadata = readObject<Metadata>(RESPONSE_FIELDS[10]) { reader ->
        Metadata(reader)
      }!!
      ResourceFragment(
        __typename = __typename,
        id = id,
        name = name,
        basename = basename,
        md5 = md5,
        creationDate = creationDate,
        lastUpdateDate = lastUpdateDate,
        link = link,
        displaySize = displaySize,
        type = type,
        metadata = metadata
      )
    }

    /**
     * Wraps invoke for Apollo APIs that expect a ResponseFieldMapper rather than a function.
     */
    fun Mapper(): ResponseFieldMapper<ResourceFragment> = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }
  }

  /**
   * Holds the href returned for the link field, which is requested with downloadMode DOWNLOAD.
   */
  data class Link(
    val __typename: String = "Link",
    val href: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], href)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("href", "href", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Link = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val href = readString(RESPONSE_FIELDS[1])!!
        Link(
          __typename = __typename,
          href = href
        )
      }

      fun Mapper(): ResponseFieldMapper<Link> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * One localized string. language is the only nullable field, so a value with no language reads
   * as null.
   */
  data class Value(
    val __typename: String = "I18NString",
    val value: String,
    val language: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], value)
      // language goes through the LANGUAGE custom adapter and may be written as null.
      writer.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, language)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("value", "value", null, false, null),
        ResponseField.forCustomType("language", "language", null, true, CustomType.LANGUAGE, null)
      )

      operator fun invoke(reader: ResponseReader): Value = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val value = readString(RESPONSE_FIELDS[1])!!
        val language = readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField)
        Value(
          __typename = __typename,
          value = value,
          language = language
        )
      }

      fun Mapper(): ResponseFieldMapper<Value> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * One metadata key with its list of localized values. The list may be empty but must not contain
   * nulls.
   */
  data class Attribute(
    val __typename: String = "Attribute",
    val key: String,
    val values: List<Value>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], key)
      // writeList hands the list back to the lambda, which writes each Value as a nested object. A
      // null list writes no items.
      writer.writeList(RESPONSE_FIELDS[2], values) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}}
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("key", "key", null, false, null),
        ResponseField.forList("values", "values", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Attribute = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val key = readString(RESPONSE_FIELDS[1])!!
        // Each list item is read as an object through Value.invoke. The first !! fails on a null
        // list, and map { it!! } fails on any null element. For example, [{value:"a"}, null]
        // throws, while [] yields an empty list.
        val values = readList<Value>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Value> { reader ->
            Value(reader)
          }
        }!!.map { it!! }
        Attribute(
          __typename = __typename,
          key = key,
          values = values
        )
      }

      fun Mapper(): ResponseFieldMapper<Attribute> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * Holds the attributes selected under metadata. Its list is read and written in the same way as
   * Attribute.values.
   */
  data class Metadata(
    val __typename: String = "MetadataSet",
    val attributes: List<Attribute>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each Attribute writes its own nested values list in turn, so one call here serializes the
      // whole metadata tree.
      writer.writeList(RESPONSE_FIELDS[1], attributes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}}
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("attributes", "attributes", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Metadata = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The same null rules apply as for Attribute.values: a null list or any null attribute
        // throws.
        val attributes = readList<Attribute>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Attribute> { reader ->
            Attribute(reader)
          }
        }!!.map { it!! }
        Metadata(
          __typename = __typename,
          attributes = attributes
        )
      }

      /**
       * Allows Metadata to be mapped on its own, outside ResourceFragment.invoke.
       */
      fun Mapper(): ResponseFieldMapper<Metadata> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }
}
