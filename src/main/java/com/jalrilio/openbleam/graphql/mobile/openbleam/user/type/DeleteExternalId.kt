/*
 * GraphQL input object for an Apollo operation that carries a single URI id to delete.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteExternalId(
    val id: URI
) : InputType {
  /**
   * Writes id under the key "id" through the NXRN custom scalar, so that scalar's adapter sets its
   * wire form.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
  }
}
