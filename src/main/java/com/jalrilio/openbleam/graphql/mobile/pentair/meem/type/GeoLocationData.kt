/*
 * Carries a geographic fix as a GraphQL input. Latitude and longitude are required and always
 * written; altitude, both accuracies and provider are written only when their Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class GeoLocationData(
    val lat: Double,
    val lng: Double,
    val altitude: Input<Double> = Input.absent(),
    val horizontalAccuracy: Input<Double> = Input.absent(),
    val verticalAccuracy: Input<Double> = Input.absent(),
    val provider: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeDouble("lat", lat)
        writer.writeDouble("lng", lng)
        // Each optional field follows the same pattern: an absent Input is omitted, and a defined
        // one is written with whatever value it holds, including null.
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
