/*
 * Holds a workspace URI and a mask string as an input value; its marshaller writes both, sending
 * the URI through the CustomType.URI custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class WorkspacePrivilege(val workspace: URI, val mask: String) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeCustom("workspace", CustomType.URI, workspace)
        it.writeString("mask", mask)
    }
}
