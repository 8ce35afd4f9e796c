/*
 * Input object for deleting a scenario; its marshaller writes the single id field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

import java.net.URI

/**
 * Delete scenario.
 */
data class DeleteScenario(
  /**
   * The NXRN identifier.
   */
  val id: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Writes id under key "id" as the NXRN scalar, whose className is java.net.URI.
    it.writeCustom("id", CustomType.NXRN, id)
  }
}
