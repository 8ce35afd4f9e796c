package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkOptions (
    /**
     * Durée de vie de téléchargement. Si `true`, le lien est permanent. Sinon, le lien
     * a une durée de vie.
     */
    val permanent: Input<Boolean> = Input.absent(),

    /**
     * Comportement du téléchargement.
     */
    val downloadMode: Input<DownloadMode> = Input.absent()
) : InputType {
    /**
     * Absent options are left out of the request. Setting permanent to null still sends the key
     * with a null value, and downloadMode is sent by its rawValue.
     */
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (permanent.defined) { writer.writeBoolean("permanent", permanent.value) }
            if (downloadMode.defined) { writer.writeString("downloadMode", downloadMode.value?.rawValue) }
        }
    }
}
