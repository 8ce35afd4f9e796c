/*
 * Builds GraphQL input that attaches labels to one item. The item id is written as the NXRN custom
 * scalar, and each label is written as the LABEL custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(
    val id: URI,
    val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeList("labels") { listItemWriter ->
        labels.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) }
      }
    }
  }
}
