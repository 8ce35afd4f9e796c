/*
 * Builds the GraphQL input that attaches labels to one item: the item's URI goes out as the custom
 * NXRN scalar and each label as the custom LABEL scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class AddLabelsToItem(
    val id: URI,
    val labels: List<String>
): InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // writeCustom hands the URI to the adapter registered for NXRN, so its wire form depends
        // on that adapter.
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeList("labels") { listItemWriter ->
          labels.forEach {
            // Labels are held as Strings but still pass through the LABEL scalar rather than
            // writeString.
            listItemWriter.writeCustom(CustomType.LABEL, it)
          }
        }
      }
    }
  }
}
