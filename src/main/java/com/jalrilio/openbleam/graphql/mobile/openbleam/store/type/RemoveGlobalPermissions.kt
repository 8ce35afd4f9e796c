package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Input to remove permission to a resource from all subjects at ` ** `
 */
data class RemoveGlobalPermissions(
        /**
         * Permission to remove
         */
        val acls: List<String>
) : InputType {
  /**
   * acls is always written, so an empty list sends an empty array rather than leaving the field
   * out.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("acls") { listItemWriter ->
      acls.forEach { listItemWriter.writeString(it) }
    }
  }
}
