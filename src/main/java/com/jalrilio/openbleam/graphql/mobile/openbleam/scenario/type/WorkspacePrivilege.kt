/*
 * Holds a workspace URI and a mask string as a GraphQL input object, and its marshaller writes
 * both fields when the input is serialized into a request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class WorkspacePrivilege(
    val workspace: URI,
    val mask: String
) : InputType {
    /**
     * The workspace is written through the CustomType.URI scalar mapping, not as a plain string.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer: InputFieldWriter ->
        writer.writeCustom("workspace", CustomType.URI, workspace)
        // The mask passes through unchanged.
        writer.writeString("mask", mask)
    }
}
