/*
 * Holds a GraphQL input naming an installation and a notification token type; its marshaller
 * writes the URI as custom scalar NXRN and the type as its rawValue string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveTokenFromInstallation(
    val installationId: URI,
    val type: NotificationTokenType
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("installationId", CustomType.NXRN, installationId)
      writer.writeString("type", type.rawValue)
    }
  }
