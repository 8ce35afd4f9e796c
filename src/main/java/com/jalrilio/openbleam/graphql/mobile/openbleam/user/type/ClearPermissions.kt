/*
 * Wraps a URI identifier as a GraphQL input object; the marshaller sends it under id using the
 * NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ClearPermissions(
    val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
    }
  }
}
