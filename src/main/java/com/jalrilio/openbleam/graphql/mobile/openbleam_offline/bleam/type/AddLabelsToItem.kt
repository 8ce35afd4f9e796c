/*
 * Input object that attaches labels to one item. The marshaller writes id as a custom NXRN scalar
 * and then each label as a custom LABEL scalar, so the wire form of both comes from the client's
 * custom-type adapters.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class AddLabelsToItem(
    val id: URI,
    val labels: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object:InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeCustom("id", CustomType.NXRN, id)
                writer.writeList("labels") { listItemWriter ->
                    for (labels_item in labels) {
                        // Labels are Strings in Kotlin but go through writeCustom, not
                        // writeString, so they keep the LABEL type.
                        listItemWriter.writeCustom(CustomType.LABEL, labels_item)
                    }
                }
            }
        }
    }
}
