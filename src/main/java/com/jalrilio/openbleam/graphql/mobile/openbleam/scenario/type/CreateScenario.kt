/*
 * Input for creating a scenario. Every field is required and is written every time, in declaration
 * order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class CreateScenario(
  val name: String,
  val workspace: URI,
  val fallback: Boolean,
  val application: URI,
  val conditions: ScenarioConditionsData,
  val parameters: ScenarioParametersData
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("name", name)
        // The URI values go through the adapter registered for CustomType.NXRN.
        writer.writeCustom("workspace", CustomType.NXRN, workspace)
        writer.writeBoolean("fallback", fallback)
        writer.writeCustom("application", CustomType.NXRN, application)
        // Conditions and parameters delegate to their own marshallers, which decide their nested
        // keys.
        writer.writeObject("conditions", conditions.marshaller())
        writer.writeObject("parameters", parameters.marshaller())
      }
    }
  }
}
