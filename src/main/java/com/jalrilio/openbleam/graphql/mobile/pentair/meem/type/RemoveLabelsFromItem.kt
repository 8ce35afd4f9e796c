/*
 * Serializes the GraphQL input for removing labels from an item, writing each field through
 * Apollo's input marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem(
  val id: URI,
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      // Each label is written as a LABEL custom scalar, in list order.
      writer.writeList("labels") { listItemWriter ->
        labels.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) }
      }
    }
  }
}
