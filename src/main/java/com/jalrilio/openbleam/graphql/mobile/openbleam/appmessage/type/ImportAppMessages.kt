/*
 * Bundles many app messages into one GraphQL import input, written as a single list of objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ImportAppMessages(
  val appMessages: List<CreateAppMessage>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("appMessages") { listItemWriter ->
      for (appMessage in appMessages) {
        // Each element writes itself through its own marshaller, so every item follows
        // CreateAppMessage's rules; an empty list writes an empty array.
        listItemWriter.writeObject(appMessage.marshaller())
      }
    }
  }
}
