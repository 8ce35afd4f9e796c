package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A permission, associated to a resource or an action, allows to control access to resources (<i> ACCESS </ i>)
 *           or to perform actions on the platform (<i> ACTION </ i>)
 */
data class RemoveGlobalPermissions (
  val acls: List<String>
) : InputType {
  /**
   * Each acl is written as a plain string, in list order. An empty list still sends an empty acls
   * array.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("acls") { listItemWriter ->
      acls.forEach { acls_value ->
        listItemWriter.writeString(acls_value)
      }
    }
  }
}
