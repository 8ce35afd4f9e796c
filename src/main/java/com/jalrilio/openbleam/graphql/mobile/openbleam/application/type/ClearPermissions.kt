package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Clear permissions
 * Input structure used to remove all permissions for the given id
 */
data class ClearPermissions(
  /**
   * NXRN
   * Indicates the NXRN of the item for which permissions must be deleted
   */
  val id: URI
) : InputType {
  /**
   * The id is not optional, so it is always written through the NXRN custom scalar.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
  }
}
