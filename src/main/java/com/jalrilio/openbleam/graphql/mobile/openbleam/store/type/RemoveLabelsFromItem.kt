package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Input to remove label from an item
 */
data class RemoveLabelsFromItem(
        /**
         * Id of the item to remove the labels from
         */
        val id: URI,
        /**
         * Names of labels to remove from the item
         */
        val labels: List<String>
) : InputType {
  /**
   * Both fields are required and always written. The id goes through the NXRN custom scalar
   * adapter, not as a plain string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // Each label goes through the LABEL scalar adapter, and an empty list still sends an empty
    // array.
    writer.writeList("labels") { listItemWriter ->
      labels.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) }
    }
  }
}
