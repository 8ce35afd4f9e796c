/*
 * Input holding one required id, which is always written as the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ClearPermissions(
  val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("id", CustomType.NXRN, id)
      }
    }
  }
}
