/*
 * Builds the input object naming one bucket to delete. Its marshaller writes the URI id as the
 * NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteBucket(
  /**
   * "id" is required
   */
  val id: java.net.URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
  }
}
