/*
 * Input object naming a sequence generator plus an optional filter and sort for the bleams it
 * targets. Filter and sort are Input wrappers that default to absent, and marshal writes each only
 * when it is defined. An omitted field is therefore left out of the request, while one defined
 * with a null value is sent as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ApplySequenceToBleams(
    val filter: Input<BleamFilter> = Input.absent(),
    val sort: Input<List<BleamSort>> = Input.absent(),
    val sequenceGenerator: URI
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object:InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // Input.fromNullable(null) counts as defined with a null value, so the ?. passes
                // null and the filter key is written as null.
                if (filter.defined) {
                    writer.writeObject("filter", filter.value ?.marshaller())
                }
                if (sort.defined) {
                    writer.writeList("sort", sort.value?.let {
                        object:InputFieldWriter.ListWriter{
                            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                                for (sort_item in it) {
                                    // Each sort entry writes itself through its own marshaller, in
                                    // list order.
                                    listItemWriter.writeObject(sort_item.marshaller())
                                }
                            }
                        }
                    })
                }
                // Required, so it is written unconditionally after the optional fields.
                writer.writeCustom("sequenceGenerator", CustomType.NXRN, sequenceGenerator)
            }
        }
    }
}
