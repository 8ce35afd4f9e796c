/*
 * Wraps one URI as a GraphQL input object; the marshaller writes it under "id" using the NXRN
 * custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ClearPermissions(
  val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
  }
}
