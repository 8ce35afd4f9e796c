/*
 * Carries optional link settings, a permanence flag and a download mode, as GraphQL input; absent
 * Inputs are omitted, so only the options the caller set appear in the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkOptions(
  val permanent: Input<Boolean> =  Input.absent(),
  val downloadMode: Input<DownloadMode> =  Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (permanent.defined) {
      writer.writeBoolean("permanent", permanent.value)
    }
    if (downloadMode.defined) {
      writer.writeString("downloadMode", downloadMode.value?.rawValue)
    }
  }
}
