/*
 * Holds one URI and marshals it as the only "id" field of a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteFormTemplate(
  val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke ({
    // How the URI is serialized is left to the NXRN custom scalar.
    writer -> writer.writeCustom("id", CustomType.NXRN, id)
  })
}
