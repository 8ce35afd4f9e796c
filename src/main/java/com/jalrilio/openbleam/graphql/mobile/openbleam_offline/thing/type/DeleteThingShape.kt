/*
 * Input object naming one thing shape to delete; its URI id is written as the only field, tagged
 * as NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteThingShape(
  val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeCustom("id", CustomType.NXRN, id)
      }
}
