/*
 * Serializes link options into a GraphQL input object, writing each field only when its Input is
 * defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkOptions(
  val permanent: Input<Boolean?> = Input.absent(),
  val downloadMode: Input<DownloadMode?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (permanent.defined) {
      writer.writeBoolean("permanent", permanent.value)
    }
    if (downloadMode.defined) {
      // Writes the enum's rawValue; a mode that is defined but null is written as null rather than
      // omitted.
      writer.writeString("downloadMode", downloadMode.value?.rawValue)
    }
  }
}
