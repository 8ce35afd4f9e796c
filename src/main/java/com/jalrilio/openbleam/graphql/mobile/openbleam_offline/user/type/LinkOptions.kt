/*
 * Builds the link-options GraphQL input, writing each field only when it was set so unset options
 * are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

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
      // A mode that is set but null is sent as an explicit null.
      writer.writeString("downloadMode", downloadMode.value?.rawValue)
    }
  }
}
