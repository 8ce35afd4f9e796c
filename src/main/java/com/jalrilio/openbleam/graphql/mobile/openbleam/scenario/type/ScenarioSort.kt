/*
 * Holds sort criteria for scenarios as a GraphQL input object. Each of the six fields may carry a
 * SortDirection. The marshaller writes only the fields whose Input is defined, in declaration
 * order, and sends each direction as its raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ScenarioSort(
  val id: Input<SortDirection> = Input.absent(),
  val name: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent(),
  val lastTriggerDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Each call builds a new marshaller, and it reads the field values at the time marshal runs.
   */
  override fun marshaller(): InputFieldMarshaller = object: InputFieldMarshaller {
    @Suppress("RC_REFERENCE_COMPARISON")
    override fun marshal(writer: InputFieldWriter) {
      // An absent Input leaves the key out. A defined Input that holds null passes null to the
      // writer through the ?. call. For example, id = DESC is sent as "DESC".
      if (id.defined) {
        writer.writeString("id", id.value?.rawValue)
      }

      if (name.defined) {
        writer.writeString("name", name.value?.rawValue)
      }

      if (rank.defined) {
        writer.writeString("rank", rank.value?.rawValue)
      }

      if (creationDate.defined) {
        writer.writeString("creationDate", creationDate.value?.rawValue)
      }

      if (lastUpdateDate.defined) {
        writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
      }

      if (lastTriggerDate.defined) {
        // If lastTriggerDate is the only defined field, it is the only key written.
        writer.writeString("lastTriggerDate", lastTriggerDate.value?.rawValue)
      }
    }
  }
}
