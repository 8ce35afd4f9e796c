/*
 * Pairs a quota type identifier with an integer and writes both as required GraphQL input fields,
 * with the identifier written as the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class QuotaAssignment(val quotaTypeId: URI, val value: Int) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
    it.writeInt("value", value)
  }
}
