/*
 * Serializes a geographic position as a GraphQL input object: lat and lng are always written, and
 * the four Input fields only when set, so one left at its Input.absent() default is left out of
 * the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Geographic position input; optional fields are only written when defined.
 */
data class GeoLocationData(
  val lat: Double,
  val lng: Double,
  val altitude: Input<Double> = Input.absent(),
  val horizontalAccuracy: Input<Double> = Input.absent(),
  val verticalAccuracy: Input<Double> = Input.absent(),
  val provider: Input<String> = Input.absent()
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeDouble("lat", lat)
    writer.writeDouble("lng", lng)
    // Checks defined, not non-null, so an Input set to null still gets written.
    if (altitude.defined) {
      writer.writeDouble("altitude", altitude.value)
    }
    if (horizontalAccuracy.defined) {
      writer.writeDouble("horizontalAccuracy", horizontalAccuracy.value)
    }
    if (verticalAccuracy.defined) {
      writer.writeDouble("verticalAccuracy", verticalAccuracy.value)
    }
    if (provider.defined) {
      writer.writeString("provider", provider.value)
    }
  }
}
