/*
 * Input object that deletes a single app message, identified by a URI.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteAppMessage(val id: URI) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("id", CustomType.NXRN, this@DeleteAppMessage.id)
        }
    }
}
