/*
 * Serializes optional link settings, a permanence flag and a download mode, and leaves out any
 * field whose Input is absent.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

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
      // The enum is sent as its rawValue string, so a null value writes null.
      writer.writeString("downloadMode", downloadMode.value?.rawValue)
    }
  }
}
