/*
 * Builds the input object that unassigns quotas from one workspace, which Apollo turns into
 * request variables through marshaller(). The workspace id is always written as an NXRN custom
 * scalar, while each QuotaUnassignment in the optional list writes itself as a nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class UnassignQuotasFromWorkspace(
  val workspaceId: URI,
  val quotas: Input<List<QuotaUnassignment>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
      // Absent quotas leave the field out entirely, while a defined but null value passes a null
      // list writer to writeList.
      if (quotas.defined) {
        writer.writeList("quotas", quotas.value?.let { _value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach {
              it.let { _listItemValue ->
                it.marshaller().let { _listItemWriter -> listItemWriter.writeObject(_listItemWriter) }
              }
            }
          }
        })
      }
    }
  }
}
