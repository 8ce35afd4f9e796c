/*
 * Serializes a workspace URI and privilege mask as a GraphQL input object, writing the URI through
 * the URI custom scalar adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Workspace privilege
 *
 * @param workspace  Workspace URI
 * @param mask  String privilege mask
 *
 */
data class WorkspacePrivilege(
    val workspace: URI,
    val mask: `String`
) : InputType {
    /**
     * Both properties are non-null, so every call writes both keys; no defined check is needed.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("workspace", CustomType.URI, workspace)
        writer.writeString("mask", mask)
    }
}
