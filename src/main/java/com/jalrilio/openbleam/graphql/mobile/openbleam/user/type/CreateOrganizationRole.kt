/*
 * Builds the input object for creating an organization role: name is required, while description
 * and privilegeIds are optional Input wrappers. The marshaller always writes name and writes each
 * optional field only when it is defined, so absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class CreateOrganizationRole(
    val name: String,
    val description: Input<String> = Input.absent(),
    val privilegeIds: Input<List<URI>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeString("name", name)
      if (description.defined) {
        writer.writeString("description", description.value)
      }
      if (privilegeIds.defined) {
        // A list that is defined but null passes null to writeList; otherwise each URI is written
        // in order as an NXRN scalar.
        writer.writeList("privilegeIds", this@CreateOrganizationRole.privilegeIds.value?.let { privilegeIds ->
          object : InputFieldWriter.ListWriter {
            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
              for (privilegeIds_item in privilegeIds) {
                listItemWriter.writeCustom(CustomType.NXRN, privilegeIds_item)
              }
            }
          }
        })
      }
    }
  }
}
