package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class NearFilter(
    /** The latitude of the point */
    val pointLat: kotlin.Double,
    /** The longitude of the point */
    val pointLng: kotlin.Double,
    /** The max distance from the point */
    val maxDistance: Input<kotlin.Double> = Input.absent(),
    /** The min distance from the point */
    val minDistance: Input<kotlin.Double> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeDouble("pointLat", pointLat)
    writer.writeDouble("pointLng", pointLng)
    // Each distance bound is sent only when defined, so either, both or neither may limit the
    // search around the point.
    if (maxDistance.defined) {
      writer.writeDouble("maxDistance", maxDistance.value)
    }
    if (minDistance.defined) {
      writer.writeDouble("minDistance", minDistance.value)
    }
  }
}
