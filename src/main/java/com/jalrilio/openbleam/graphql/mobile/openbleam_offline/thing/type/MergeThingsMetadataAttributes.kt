/*
 * Builds the GraphQL input object for merging thing metadata. It names a source thing and a target
 * thing, plus optional prefix and suffix strings. Each side can be given by an id, a URI sent as
 * the NXRN custom scalar, or by a plain unique id string. All six fields default to absent, and
 * the marshaller writes only those marked defined, in declaration order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class MergeThingsMetadataAttributes(
    val fromId: Input<URI> = Input.absent(),
    val fromUniqueId: Input<String> = Input.absent(),
    val toId: Input<URI> = Input.absent(),
    val toUniqueId: Input<String> = Input.absent(),
    val prefix: Input<String> = Input.absent(),
    val suffix: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            if (fromId.defined) {
                // The URI is written through writeCustom under the NXRN scalar type, not as a
                // string.
                writer.writeCustom("fromId", CustomType.NXRN, fromId.value)
            }
            if (fromUniqueId.defined) {
                writer.writeString("fromUniqueId", fromUniqueId.value)
            }
            if (toId.defined) {
                writer.writeCustom("toId", CustomType.NXRN, toId.value)
            }
            if (toUniqueId.defined) {
                writer.writeString("toUniqueId", toUniqueId.value)
            }
            if (prefix.defined) {
                writer.writeString("prefix", prefix.value)
            }
            if (suffix.defined) {
                writer.writeString("suffix", suffix.value)
            }
        }
    }
}
