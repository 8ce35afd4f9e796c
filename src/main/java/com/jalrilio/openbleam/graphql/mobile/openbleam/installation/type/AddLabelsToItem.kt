/*
 * Input object naming an item by its NXRN id and the labels to add to it; the marshaller writes
 * the id, then the labels.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(
  val id: URI,
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("labels") { listItemWriter ->
      for (_item in labels) {
        // Labels are held as Strings but go out through the LABEL custom scalar type, not as plain
        // strings.
        listItemWriter.writeCustom(CustomType.LABEL, _item)
      }
    }
  }
}
