/*
 * Writes link options into GraphQL input fields: permanent as a boolean, and downloadMode as its
 * enum rawValue string. Either field is left out of the output when its Input is absent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LinkOptions(
  val permanent: Input<Boolean> = Input.absent(),
  val downloadMode: Input<DownloadMode> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (permanent.defined) {
        writer.writeBoolean("permanent", permanent.value)
      }
      if (downloadMode.defined) {
        // The safe call means a downloadMode that is defined but null writes null.
        writer.writeString("downloadMode", downloadMode.value?.rawValue)
      }
    }
  }
}
