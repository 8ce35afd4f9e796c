/*
 * Builds the GraphQL input for creating an organization role: name is always written, description
 * and privilege IDs only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("name", name)
    // Absent inputs are skipped, so the field is left out rather than sent as null.
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    if (privilegeIds.defined) {
      // A defined but null list passes null to writeList; otherwise each URI is written as an NXRN
      // scalar.
      writer.writeList("privilegeIds", privilegeIds.value?.let { privilegeIdsVal ->
        InputFieldWriter.ListWriter { listItemWriter ->
          privilegeIdsVal.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }
  }
}
