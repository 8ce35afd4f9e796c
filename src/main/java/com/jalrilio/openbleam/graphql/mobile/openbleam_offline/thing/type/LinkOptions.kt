/*
 * Builds the GraphQL input object for link options, made of a permanent flag and a download mode,
 * and writes each one only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LinkOptions(
    val permanent: Input<Boolean> = Input.absent(),
    val downloadMode: Input<DownloadMode> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            if (permanent.defined) {
                writer.writeBoolean("permanent", permanent.value)
            }
            if (downloadMode.defined) {
                // The download mode goes out as its enum rawValue string, and a defined Input
                // holding null becomes an explicit null.
                writer.writeString("downloadMode", downloadMode.value?.rawValue)
            }
        }
    }
}
