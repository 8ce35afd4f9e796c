/*
 * Carries optional start and count paging values and writes them as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Pagination(
  val start: Input<kotlin.Int> = Input.absent(),
  val count: Input<kotlin.Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (start.defined) {
        writer.writeInt("start", start.value)
    }
    if (count.defined) {
        writer.writeInt("count", count.value)
    }
  }
}
