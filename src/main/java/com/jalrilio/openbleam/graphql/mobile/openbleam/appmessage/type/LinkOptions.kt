/*
 * Serializes link options into a GraphQL input object, writing each field only when its Input is
 * defined, so unset options are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkOptions(
  val permanent: Input<Boolean> = Input.absent(),
  val downloadMode: Input<DownloadMode> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (permanent.defined) {
      writer.writeBoolean("permanent", permanent.value)
    }
    if (downloadMode.defined) {
      // Sends the enum's raw value, or null when the field is defined as null.
      writer.writeString("downloadMode", downloadMode.value?.rawValue)
    }
  }
}
