/*
 * Input object that deletes every app message matching a filter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteAppMessages(val filter: AppMessageFilter) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller.invoke { writer ->
            writer.writeObject("filter", this@DeleteAppMessages.filter.marshaller())
        }
    }
}
