/*
 * Marshals the input for removing labels from one item. The item's URI goes through the NXRN
 * scalar adapter and each label goes through the LABEL adapter, and both fields are always
 * written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem(
  val id: URI,
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeList("labels") { listItemWriter ->
      for (item in labels) {
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
  }
}
