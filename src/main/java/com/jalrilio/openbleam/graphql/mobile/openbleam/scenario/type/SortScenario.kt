/*
 * Identifies a scenario to sort as a GraphQL input. The id is always written as the custom NXRN
 * scalar, while after is written with that scalar only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class SortScenario(
  val id: URI,
  val after: Input<URI> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object: InputFieldMarshaller {
    @Suppress("RC_REFERENCE_COMPARISON")
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.NXRN, id)

      // An absent after leaves the key out, and a defined null sends null.
      if (after.defined) {
        writer.writeCustom("after", CustomType.NXRN, after.value)
      }
    }
  }
}
