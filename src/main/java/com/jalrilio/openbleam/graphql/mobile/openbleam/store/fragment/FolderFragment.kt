/*
 * Converts a Folder selection between a GraphQL response and a typed value: invoke reads it
 * through a ResponseReader and marshaller writes it back, and both use the same field descriptors.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class FolderFragment(
  val __typename: String = "Folder",
  val name: String,
  val basename: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], name)
    writer.writeString(RESPONSE_FIELDS[2], basename)
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """fragment FolderFragment on Folder {
        |  __typename
        |  name
        |  basename
        |}
        """.trimMargin()

    /**
     * invoke and marshaller address these by position: 0 is __typename, 1 is name and 2 is
     * basename.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("basename", "basename", null, false, null))

    /**
     * Each read is forced with !!, so a null for any of the three fields throws
     * NullPointerException instead of building a partial value.
     */
    operator fun invoke(reader: ResponseReader): FolderFragment = FolderFragment(__typename = reader.readString(RESPONSE_FIELDS[0])!!, name = reader.readString(RESPONSE_FIELDS[1])!!, basename = reader.readString(RESPONSE_FIELDS[2])!!)

    /**
     * Wraps invoke for callers that expect a mapper object.
     */
    fun Mapper(): ResponseFieldMapper<FolderFragment> = ResponseFieldMapper { invoke(it) }
  }
}
