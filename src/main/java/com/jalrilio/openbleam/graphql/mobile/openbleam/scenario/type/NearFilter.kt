/*
 * Serializes a proximity filter into a GraphQL input: a required point given by latitude and
 * longitude, plus optional maximum and minimum distances.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class NearFilter(
        val pointLat: Double,
        val pointLng: Double,
        val maxDistance: Input<Double?> = Input.absent(),
        val minDistance: Input<Double?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer  ->
    writer.writeDouble("pointLat", pointLat)
    writer.writeDouble("pointLng", pointLng)
    // Each distance bound is sent only when defined, so with both absent the request carries just
    // the point coordinates.
    if (maxDistance.defined) {
      writer.writeDouble("maxDistance", maxDistance.value)
    }
    if (minDistance.defined) {
      writer.writeDouble("minDistance", minDistance.value)
    }
  }
}
