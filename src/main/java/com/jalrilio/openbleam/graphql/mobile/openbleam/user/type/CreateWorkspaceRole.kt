/*
 * Holds the input for creating a workspace role and writes it field by field when marshalled. Name
 * and weight are always written, while description and privilegeIds are written only when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class CreateWorkspaceRole(
    val name: String,
    val description: Input<String> = Input.absent(),
    val privilegeIds: Input<List<URI?>?> = Input.absent(),
    val weight: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    if (privilegeIds.defined) {
      // Privilege ids are URIs written through the NXRN custom scalar. A defined null list sends
      // null rather than an empty list.
      writer.writeList("privilegeIds", if (privilegeIds.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        privilegeIds.value!!.forEach {
          listItemWriter.writeCustom(CustomType.NXRN, it)
        }
      } else null)
    }
    writer.writeInt("weight", weight)
  }
}
