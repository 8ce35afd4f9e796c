/*
 * Carries the ACL strings to remove. Because acls is required, it is always written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveGlobalPermissions(
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      acls.forEach { value_ ->
        listItemWriter.writeString(value_)
      }
    }
  }
}
