/*
 * Builds a license-generation GraphQL input. Package name, platform and expiration date are always
 * written; ubcode ranges and the manometer flag are written only when supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class GenerateLicense(
  val packageName: String,
  val platform: Platform,
  val expirationDate: String,
  val ubcodeRanges: Input<List<UbcodeRangeInput>> = Input.absent(),
  val manometerEnabled: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeString("packageName", packageName)
    it.writeString("platform", platform.rawValue)
    // The date string is sent through the DATETIME custom scalar rather than as a plain string.
    it.writeCustom("expirationDate", CustomType.DATETIME, expirationDate)
    if (ubcodeRanges.defined) {
      // Each range is written as a nested object by its own marshaller. A list that is defined but
      // null writes null, not an empty list.
      it.writeList("ubcodeRanges", ubcodeRanges.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    if (manometerEnabled.defined) {
      it.writeBoolean("manometerEnabled", manometerEnabled.value)
    }
  }
}
