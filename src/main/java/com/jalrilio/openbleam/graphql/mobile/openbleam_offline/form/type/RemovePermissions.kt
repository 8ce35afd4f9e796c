/*
 * Apollo GraphQL input object pairing an id, written through the NXRN custom scalar, with a list
 * of acls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePermissions(
  val id: URI,
  val acls: List<String>
) :
    InputType {
  override fun marshaller(): InputFieldMarshaller  = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN as ScalarType, id)
    // Unlike the label and language lists, acls entries go out as plain strings with no custom
    // scalar adapter, in list order.
    writer.writeList("acls") { listItemWriter ->
       acls.forEach { it ->
        listItemWriter.writeString(it)
      }
    }
  }
}
