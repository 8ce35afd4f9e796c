/*
 * Builds an input listing ACL strings to remove. The list is required, so acls is always written,
 * even when it is empty.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
data class RemoveGlobalPermissions(
  val acls: List<String> 
) : InputType {


  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
        writer.writeList("acls") { listItemWriter ->
      acls.forEach { 
    // Each ACL is written as a plain string, in list order.
    listItemWriter.writeString(it)
         
    }
  }
      }
      
  }
}
