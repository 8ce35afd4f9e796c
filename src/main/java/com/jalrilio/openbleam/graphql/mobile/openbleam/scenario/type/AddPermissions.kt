/*
 * Builds GraphQL input that grants ACL strings on one item, identified by a URI sent through the
 * NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPermissions(
  val id: URI,
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("acls") { listItemWriter ->
      for (item in acls) {
        // ACLs are plain strings, written in list order.
        listItemWriter.writeString(item)
      }
    }
  }
}
