/*
 * Builds the GraphQL input for updating a user. The marshaller always writes the id. Every other
 * field is an Apollo Input that defaults to absent and is written only when defined, so a caller
 * sends only the fields it sets, in constructor order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement
import java.net.URI

data class UpdateUser(
    val id: URI,
    val externalId: Input<String> = Input.absent(),
    val firstName: Input<String> = Input.absent(),
    val lastName: Input<String> = Input.absent(),
    val language: Input<String> = Input.absent(),
    val country: Input<String> = Input.absent(),
    val phone: Input<String> = Input.absent(),
    val labels: Input<List<String>> = Input.absent(),
    val additionalProperties: Input<JsonElement> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.NXRN, id)
            // A defined Input whose value is null still reaches the writer, while an absent one
            // writes nothing.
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
                // Language and country are written as custom scalar types, not plain strings.
                writer.writeCustom("language", CustomType.LANGUAGE, language.value)
            }
            if (country.defined) {
                writer.writeCustom("country", CustomType.COUNTRY, country.value)
            }
            if (phone.defined) {
                writer.writeString("phone", phone.value)
            }
            if (labels.defined) {
                // If labels is defined but null, no ListWriter is built and writeList receives
                // null. Otherwise each item is written as a LABEL scalar, in list order.
                writer.writeList("labels", labels.value?.let {
                    InputFieldWriter.ListWriter { listItemWriter ->
                        for (item in it) {
                            listItemWriter.writeCustom(CustomType.LABEL, item)
                        }
                    }
                })
            }
            if (additionalProperties.defined) {
                writer.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value)
            }
        }
    }
}
