/*
 * Models a GraphQL fragment that holds a type name and a mask string. The companion's invoke or
 * Mapper reads it from a response, and marshaller writes it back. Both directions use the same
 * RESPONSE_FIELDS array, so index 0 is the type name and index 1 is the mask.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PrivilegesFragment(
  val __typename: String = "Privileges",
  val mask: String
) : GraphqlFragment {
    /**
     * Each value is paired with a field by array index, so reordering RESPONSE_FIELDS would put
     * each value under the other field's name.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.mask)
    }

    companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("mask", "mask", null, false, null)
        )

        val FRAGMENT_DEFINITION: String = "fragment PrivilegesFragment on Privileges {\n" +
            "  __typename\n" +
            "  mask\n" +
            "}"

        /**
         * Both fields are declared non-null, so !! makes a missing value throw rather than build a
         * partial object.
         */
        operator fun invoke(reader: ResponseReader): PrivilegesFragment {
            return PrivilegesFragment(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readString(RESPONSE_FIELDS[1])!!
              )        }

        fun Mapper(): ResponseFieldMapper<PrivilegesFragment> = ResponseFieldMapper { invoke(it) }
      }
    }
