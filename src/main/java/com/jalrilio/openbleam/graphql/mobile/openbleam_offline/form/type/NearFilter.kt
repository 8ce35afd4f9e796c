/*
 * Describes a proximity filter around a latitude/longitude point, with optional distance bounds,
 * and writes it as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class NearFilter(
  val pointLat: kotlin.Double,
  val pointLng: kotlin.Double,
  val maxDistance: Input<kotlin.Double> = Input.absent(),
  val minDistance: Input<kotlin.Double> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeDouble("pointLat", pointLat)
    writer.writeDouble("pointLng", pointLng)
    // The two bounds are independent: each is written only if defined, so none, one or both may be
    // sent, and nothing here orders min against max.
    if (maxDistance.defined) {
        writer.writeDouble("maxDistance", maxDistance.value)
    }
    if (minDistance.defined) {
        writer.writeDouble("minDistance", minDistance.value)
    }
  }
}
