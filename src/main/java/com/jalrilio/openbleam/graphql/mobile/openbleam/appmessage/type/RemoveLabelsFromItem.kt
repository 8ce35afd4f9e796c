/*
 * Carries an item's URI and the labels to remove from it as a GraphQL input object. Both fields
 * are always written: id as the NXRN custom scalar, and each label, in list order, as LABEL.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem (
        val id: URI,
        val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("labels") { listItemWriter ->
      for (item in labels) {
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
  }
}
