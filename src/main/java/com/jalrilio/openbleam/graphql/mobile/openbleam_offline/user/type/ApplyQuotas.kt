/*
 * Wraps a list of ApplyQuota values as one GraphQL input field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ApplyQuotas(
  val quotas: List<ApplyQuota>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("quotas") { listItemWriter ->
      this@ApplyQuotas.quotas.forEach { item_ ->
        listItemWriter.writeObject(item_.marshaller())
      }
    }
  }

}
