/*
 * Input that names one object whose permissions are cleared. Its single, required id is always
 * written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/** Clear object permissions. **/
data class ClearPermissions(
  val id: URI
) : InputType {
  /**
   * The id goes through the NXRN custom scalar, which maps to java.net.URI.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
  }
}
