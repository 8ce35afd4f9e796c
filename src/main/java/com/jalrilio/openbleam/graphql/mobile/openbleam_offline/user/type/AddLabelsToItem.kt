/*
 * Input object pairing one item id with labels; the marshaller writes the id as CustomType.NXRN,
 * then the labels list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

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
        labels.forEach {
          // Each label is a Kotlin String but goes through the CustomType.LABEL adapter rather
          // than writeString.
          listItemWriter.writeCustom(CustomType.LABEL, it)
        }
      }
    }
  }
}
