/*
 * Input object holding one id, which its marshaller writes under the key "id" through the
 * CustomType.NXRN custom scalar adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ActivateUser(
  val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
    }
  }
}
