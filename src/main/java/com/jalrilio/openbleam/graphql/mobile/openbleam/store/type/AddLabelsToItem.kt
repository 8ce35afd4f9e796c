/*
 * Builds the GraphQL input that attaches labels to one item, writing the id with the NXRN custom
 * scalar and each label with the LABEL scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(val id: URI, val labels: List<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("labels") { listItemWriter ->
      labels.forEach { it ->
        listItemWriter.writeCustom(CustomType.LABEL, it)
      }
    }
  }
}
