/*
 * Serializes per-field sort directions for app messages, writing each of the five fields as the
 * rawValue string of its SortDirection. A field is emitted only when its Input is defined: absent
 * fields are omitted, and a defined null passes null to writeString.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class AppMessageSort(
        val name: Input<SortDirection> = Input.absent(),
        val startDate: Input<SortDirection> = Input.absent(),
        val endDate: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent(),
        val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (name.defined) {
                writer.writeString("name", name.value?.rawValue)
            }
            if (startDate.defined) {
                writer.writeString("startDate", startDate.value?.rawValue)
            }
            if (endDate.defined) {
                writer.writeString("endDate", endDate.value?.rawValue)
            }
            if (creationDate.defined) {
                writer.writeString("creationDate", creationDate.value?.rawValue)
            }
            if (lastUpdateDate.defined) {
                writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
            }
        }
    }
}
