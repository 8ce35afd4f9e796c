/*
 * Marshals a permission-removal input as a single required list of ACL strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveGlobalPermissions(
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Each entry is written as a plain string in list order, and an empty acls list still writes
    // the key with no items.
    it.writeList("acls") { listItemWriter ->
      for (item in acls) {
        listItemWriter.writeString(item)
      }
    }
  }
}
