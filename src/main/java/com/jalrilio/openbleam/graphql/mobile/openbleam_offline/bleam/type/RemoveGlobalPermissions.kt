/*
 * Apollo input object that names ACL strings to remove from global permissions, marshalled as a
 * single acls list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RemoveGlobalPermissions(val acls: List<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The list is written unconditionally, so an empty acls still sends the key with an empty
      // list.
      writer.writeList("acls") { listItemWriter ->
        acls.forEach { listItemWriter.writeString(it) }
      }
    }
  }
}
