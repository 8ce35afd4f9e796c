/*
 * Builds the GraphQL input for assigning quotas to a workspace: the workspace URI is always
 * written as NXRN, and the quotas list is optional.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class AssignQuotasToWorkspace(
  val workspaceId: URI,
  val quotas: Input<List<QuotaAssignment>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("workspaceId", CustomType.NXRN, this@AssignQuotasToWorkspace.workspaceId)
    // When quotas is left absent, which is the default, the field is skipped entirely, so no
    // quotas key is sent.
    if (this@AssignQuotasToWorkspace.quotas.defined) {
      // A null value is written as an explicit null list
      writer.writeList("quotas", this@AssignQuotasToWorkspace.quotas.value?.let { it_ ->
        InputFieldWriter.ListWriter.invoke { listItemWriter ->
          it_.forEach { item_ ->
            listItemWriter.writeObject(item_.marshaller())
          }
        }
      })
    }
  }

}
