/*
 * Holds the sort and paging input for a reserved-ubcodes request and writes each part only when
 * its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedUbcodesQuery(
  val sort: Input<ReservedUbcodesSort?> = Input.absent(),
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (sort.defined) {
        // Unlike the ranges sort, this is one enum sent as its raw string, so UBCODES_DESC becomes
        // "UBCODES_DESC".
        writer.writeString("sort", sort.value?.rawValue)
      }
      if (pagination.defined) {
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
