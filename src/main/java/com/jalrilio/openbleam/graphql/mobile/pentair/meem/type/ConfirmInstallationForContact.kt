/*
 * Builds the GraphQL input for confirming an installation for a contact. Its marshaller writes the
 * two required URIs as NXRN custom scalars, and writes the date only when one is supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ConfirmInstallationForContact(
    val installationDate: Input<String> = Input.absent(),
    val contactId: URI,
    val thingId: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (installationDate.defined) {
      writer.writeCustom("installationDate", CustomType.DATETIME, installationDate.value)
    }
    writer.writeCustom("contactId", CustomType.NXRN, contactId)
    writer.writeCustom("thingId", CustomType.NXRN, thingId)
  }
}
