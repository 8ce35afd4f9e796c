/*
 * Marshals a partial user update into GraphQL input fields. The id is always written. Every other
 * property is wrapped in Input, and its field is emitted only when defined, so callers send just
 * the fields they set and absent ones stay out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement
import java.net.URI

/**
 * User object
 */
data class UpdateUser(
    val id: URI,
    val externalId: Input<String?> = Input.absent(),
    val firstName: Input<String?> = Input.absent(),
    val lastName: Input<String?> = Input.absent(),
    val language: Input<String?> = Input.absent(),
    val country: Input<String?> = Input.absent(),
    val phone: Input<String?> = Input.absent(),
    val labels: Input<List<String?>?> = Input.absent(),
    val additionalProperties: Input<JsonElement?> = Input.absent()
) : InputType {
    /**
     * An explicitly null value passes the defined check and is written as null, which is not the
     * same as omitting the field.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        if (externalId.defined) {
            writer.writeString("externalId", externalId.value)
        }
        if (firstName.defined) {
            writer.writeString("firstName", firstName.value)
        }
        if (lastName.defined) {
            writer.writeString("lastName", lastName.value)
        }
        if (language.defined) {
            writer.writeCustom("language", CustomType.LANGUAGE, language.value)
        }
        if (country.defined) {
            writer.writeCustom("country", CustomType.COUNTRY, country.value)
        }
        if (phone.defined) {
            writer.writeString("phone", phone.value)
        }
        if (labels.defined) {
            // A null list is written as a null field; otherwise each label, null entries included,
            // goes through the LABEL scalar adapter in list order.
            writer.writeList("labels", labels.value?.let { labelsList ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    labelsList.forEach { labelsListItem ->
                        listItemWriter.writeCustom(CustomType.LABEL, labelsListItem)
                    }
                }
            })
        }
        // The JSON element is passed to the JSON scalar adapter as it is, not written as a plain
        // string.
        if (additionalProperties.defined) {
            writer.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value)
        }
        }
}
