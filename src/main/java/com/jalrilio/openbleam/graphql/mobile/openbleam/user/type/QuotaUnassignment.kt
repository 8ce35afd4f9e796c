/*
 * Writes a quota type id and an amount as a GraphQL input object, and writes both fields every
 * time.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class QuotaUnassignment(
  val quotaTypeId: URI,
  val value: Int
) : InputType {
  /**
   * The id goes through the NXRN custom scalar mapping rather than being written as a plain
   * string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
    writer.writeInt("value", value)
  }
}
