package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Tri des installations selon les différents champs.
 */
@Suppress("EnumEntryName")
data class InstallationSort (
    val deviceId: Input<SortDirection> = Input.absent(),

    val application: Input<SortDirection> = Input.absent(),

    val user: Input<SortDirection> = Input.absent(),

    /**
     * Utilisateur authentifié ayant créé cet enregistrement en base de données.
     */
    val createdBy: Input<SortDirection> = Input.absent(),

    /**
     * Instant de création de l'enregistrement en base de données.
     */
    val creationDate: Input<SortDirection> = Input.absent(),

    /**
     * Utilisateur authentifié ayant mis à jour en dernier cet enregistrement en base de données.
     */
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),

    /**
     * Instant de la dernière mise à jour de l'enregistrement en base de données.
     */
    val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
    /**
     * Only defined fields are written. An absent field is left out of the input object, while a
     * field defined with a null value is sent as an explicit null.
     */
    override fun marshaller(): InputFieldMarshaller {
        // Each direction goes out as its enum rawValue string, in the order the fields are
        // declared above, whatever order they were passed in.
        return InputFieldMarshaller { writer ->
            if (deviceId.defined) { writer.writeString("deviceId", deviceId.value?.rawValue) }
            if (application.defined) { writer.writeString("application", application.value?.rawValue) }
            if (user.defined) { writer.writeString("user", user.value?.rawValue) }
            if (createdBy.defined) { writer.writeString("createdBy", createdBy.value?.rawValue) }
            if (creationDate.defined) { writer.writeString("creationDate", creationDate.value?.rawValue) }
            if (lastUpdatedBy.defined) { writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue) }
            if (lastUpdateDate.defined) { writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue) }
        }
    }
}
