/*
 * Carries optional link settings as a GraphQL input, and the marshaller skips any field left
 * absent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkOptions        (
  val permanent: Input<Boolean> = Input.absent(),
  val downloadMode: Input<DownloadMode> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (permanent.defined) {
      writer.writeBoolean("permanent", value = permanent.value)
    }
    if (downloadMode.defined) {
      // The download mode is sent by its raw string, and a defined null is written as null.
      writer.writeString("downloadMode", downloadMode.value?.rawValue)
    }
  }
}
