/*
 * Serializes the GraphQL input naming an item by its custom-typed id and a list of ACL entries.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
  val id: URI,
  val acls: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      // ACL entries are written as plain strings, not custom scalars like labels or languages.
      writer.writeList("acls") { listItemWriter ->
        acls.forEach { listItemWriter.writeString(it) }
      }
    }
  }
}
