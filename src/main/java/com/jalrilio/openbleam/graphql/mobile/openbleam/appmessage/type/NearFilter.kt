/*
 * Holds a geographic point and optional distance bounds as a GraphQL input object, and its Apollo
 * marshaller writes them field by field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class NearFilter(
    val pointLat: Double,
    val pointLng: Double,
    val maxDistance: Input<Double> = Input.absent(),
    val minDistance: Input<Double> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeDouble("pointLat", pointLat)
    it.writeDouble("pointLng", pointLng)
    // Absent bounds are skipped rather than written as null, so the request carries only the
    // limits the caller set.
    if (maxDistance.defined) {
      it.writeDouble("maxDistance", maxDistance.value)
    }
    if (minDistance.defined) {
      it.writeDouble("minDistance", minDistance.value)
    }
  }
}
