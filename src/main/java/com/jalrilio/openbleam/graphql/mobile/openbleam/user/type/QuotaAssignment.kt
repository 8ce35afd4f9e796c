/*
 * Pairs a quota type id with an integer value as a GraphQL input, writing the id as the
 * CustomType.NXRN scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class QuotaAssignment(
  val quotaTypeId: URI,
  val value: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
    writer.writeInt("value", value)
  }
}
