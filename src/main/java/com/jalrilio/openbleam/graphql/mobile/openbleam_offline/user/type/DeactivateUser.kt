package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Data used to update a user status.
 */
data class DeactivateUser(
  /**
   * User ID.
   */
  val id: URI
) : InputType {
  /**
   * The id is written as the NXRN custom scalar through its adapter, not as a plain string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
  }
}
