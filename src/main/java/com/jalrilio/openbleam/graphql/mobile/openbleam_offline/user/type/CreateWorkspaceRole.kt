/*
 * Holds the fields for creating a workspace role. Name and weight are required and always written.
 * Description and privilegeIds are written only when their Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Data used to create a workspace role.
 */
data class CreateWorkspaceRole(
  /**
   * Workspace role name.
   */
  val name: String,
  /**
   * Workspace role description.
   */
  val description: Input<String> = Input.absent(),
  /**
   * Workspace role privileges IDs.
   */
  val privilegeIds: Input<List<URI>> = Input.absent(),
  /**
   * Workspace role weight.
   */
  val weight: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    if (description.defined) {
      writer.writeString("description", description.value as String?)
    }
    if (privilegeIds.defined) {
      // A defined null list passes a null ListWriter. Otherwise each privilege URI is written as
      // an NXRN custom scalar.
      val __list = privilegeIds.value as List<java.net.URI>?
      writer.writeList("privilegeIds", __list?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          __list.forEach { value ->
            listItemWriter.writeCustom(CustomType.NXRN, value)
          }
        }
      })
    }
    // Weight is a non-null Int, so it is always sent, even when it is zero.
    writer.writeInt("weight", weight)
  }
}
