/*
 * Pairs a quota type URI, written as the NXRN custom type, with an integer limit as one GraphQL
 * input object; ApplyQuotas writes lists of these.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ApplyQuota(
  val quotaTypeId: URI,
  val limit: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("quotaTypeId", CustomType.NXRN, this@ApplyQuota.quotaTypeId)
    writer.writeInt("limit", this@ApplyQuota.limit)
  }

}
