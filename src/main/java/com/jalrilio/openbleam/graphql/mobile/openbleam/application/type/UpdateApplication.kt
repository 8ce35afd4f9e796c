/*
 * Apollo GraphQL input for a partial application update where only id is required, and each
 * optional field is written only when it is set, so unset fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateApplication(
    val id: URI,
    val project: Input<String> = Input.absent(),
    val title: Input<String> = Input.absent(),
    val description: Input<String> = Input.absent(),
    val latestVersion: Input<String> = Input.absent(),
    val minVersion: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        // Input.absent() leaves defined false, so the key is omitted, while
        // Input.fromNullable(null) is defined and writes an explicit null.
        if (project.defined) {
            writer.writeString("project", project.value)
        }
        if (title.defined) {
            writer.writeString("title", title.value)
        }
        if (description.defined) {
            writer.writeString("description", description.value)
        }
        if (latestVersion.defined) {
            // Version fields go through the VERSION custom scalar adapter instead of being written
            // as plain strings.
            writer.writeCustom("latestVersion", CustomType.VERSION, latestVersion.value)
        }
        if (minVersion.defined) {
            writer.writeCustom("minVersion", CustomType.VERSION, minVersion.value)
        }
    }
}
