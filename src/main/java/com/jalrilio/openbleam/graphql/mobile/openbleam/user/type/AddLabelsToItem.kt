/*
 * Carries an item id and its labels as GraphQL input, with the id written as an NXRN custom
 * scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(
  val id: URI,
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, this@AddLabelsToItem.id)
    // Each label is written as a LABEL custom scalar in list order, and an empty list still writes
    // the key.
    writer.writeList("labels") { listItemWriter ->
      for ( item in this@AddLabelsToItem.labels) {
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
  }
}
