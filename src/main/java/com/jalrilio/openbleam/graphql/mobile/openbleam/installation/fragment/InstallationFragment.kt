/*
 * Holds the Installation fragment of a GraphQL response, a typename and an NXRN-typed id, and
 * converts it both ways. The companion's invoke reads it from a ResponseReader, and marshaller
 * writes it back. Both index the same RESPONSE_FIELDS array, so the field order there must stay
 * aligned with each call.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.CustomType
import java.net.URI

data class InstallationFragment(
  val __typename: String = "Installation",
  val id: URI
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
  }

  companion object {
    /**
     * Index 0 is the typename and index 1 the id; the reader and the writer both depend on this
     * order.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
    )

    val FRAGMENT_DEFINITION: String = """
        fragment InstallationFragment on Installation {
          __typename
          id
        }
        """.trimIndent()

    /**
     * The !! operators throw NullPointerException if either field reads back null, since both are
     * declared non-nullable.
     */
    operator fun invoke(reader: ResponseReader): InstallationFragment = InstallationFragment(
      reader.readString(RESPONSE_FIELDS[0])!!,
      reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
    )

    fun Mapper(): ResponseFieldMapper<InstallationFragment> = ResponseFieldMapper { invoke(it) }
  }
}
