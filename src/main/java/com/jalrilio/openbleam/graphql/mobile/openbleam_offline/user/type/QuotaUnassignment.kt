/*
 * Serializes a quota unassignment input with two required fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class QuotaUnassignment(
  val quotaTypeId: URI,
  val value: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
    writer.writeInt("value", value)
  }
}
