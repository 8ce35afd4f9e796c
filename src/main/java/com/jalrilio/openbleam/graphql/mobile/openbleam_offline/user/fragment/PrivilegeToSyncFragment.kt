/*
 * Converts the Privilege fields __typename, id, ordinal and name between an Apollo response and a
 * Kotlin object. Both invoke and the marshaller address fields by position in RESPONSE_FIELDS, so
 * indexes 0 to 3 must keep the order declared there.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.CustomType
import java.net.URI

data class PrivilegeToSyncFragment(
  val __typename: String = "Privilege",
  val id: URI,
  val ordinal: Int,
  val name: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // id is declared as the custom scalar CustomType.NXRN and is held as a URI, so it needs the
    // cast to CustomTypeField and writeCustom.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeInt(RESPONSE_FIELDS[2], ordinal)
    writer.writeString(RESPONSE_FIELDS[3], name)
  }

  companion object {
    val FRAGMENT_DEFINITION: String =
        "fragment PrivilegeToSyncFragment on Privilege {\n  __typename\n  id\n  ordinal\n  name\n}"

    /**
     * Each read ends in !!, so an absent or null field throws a NullPointerException instead of
     * building a partial object.
     */
    operator fun invoke(reader: ResponseReader): PrivilegeToSyncFragment =
      PrivilegeToSyncFragment(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          ordinal = reader.readInt(RESPONSE_FIELDS[2])!!,
          name = reader.readString(RESPONSE_FIELDS[3])!!
      )

    fun Mapper(): ResponseFieldMapper<PrivilegeToSyncFragment> = ResponseFieldMapper { invoke(it) }

    /**
     * The false argument in each entry marks that field as non-optional, which matches the !! on
     * every read in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false,
        null), ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
        ResponseField.forInt("ordinal", "ordinal", null, false, null), ResponseField.forString("name", "name", null,
        false, null))
  }
}
