/*
 * Holds a workspace URI and a mask string as a GraphQL input object, and writes both fields when
 * Apollo marshals the variables.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class WorkspacePrivilege(val workspace: URI, val mask: String) : InputType {

    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("workspace", CustomType.URI, workspace)
            writer.writeString("mask", mask)
        }
    }

}
