package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Input arguments to remove list of metadata.
 */
data class RemoveMetadataAttribute(
        /** Id of the target Item. */
        val id: URI,
        /** Metadata key. */
        val key: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
            // The keys "id" and "key" must match the schema's input fields; the id goes through
            // the NXRN scalar adapter.
            it.writeCustom("id", CustomType.NXRN, id)
            it.writeString("key", key)
        }
    }
}
