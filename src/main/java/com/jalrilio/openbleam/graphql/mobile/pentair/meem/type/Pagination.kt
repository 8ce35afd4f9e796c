package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Pagination(
    /** The index of the first item returned */
    val start: Input<kotlin.Int> = Input.absent(),
    /** The maximum number of items returned */
    val count: Input<kotlin.Int> = Input.absent()) : InputType {
  /**
   * With both fields absent this writes an empty object, so start and count stay unset.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (start.defined) {
      writer.writeInt("start", start.value)
    }
    if (count.defined) {
      writer.writeInt("count", count.value)
    }
  }
}
