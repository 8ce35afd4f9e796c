/*
 * Apollo GraphQL input object that pairs an id with a list of labels and serializes both when the
 * request is built, turning the URI through the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem(
  val id: URI,
  val labels: List<String>
) :
    InputType {
  override fun marshaller(): InputFieldMarshaller  = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN as ScalarType, id)
    // Each label is written through the LABEL custom scalar adapter, in the list's order.
    writer.writeList("labels") { listItemWriter ->
       labels.forEach { it ->
          listItemWriter.writeCustom(CustomType.LABEL as ScalarType, it)
      }
    }
  }
}
