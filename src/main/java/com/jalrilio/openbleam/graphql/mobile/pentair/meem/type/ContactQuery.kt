/*
 * Builds the contacts query input from optional page, filter and sort parts, writing only the
 * parts that are defined: page and filter as nested objects, and sort through ContactSortsWriter.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ContactQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<ContactFilter> = Input.absent(),
  val sort: Input<List<ContactSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // If sort is defined but null, the key is written with a null list writer instead of a list.
      writer.writeList("sort", sort.value?.let {
          ContactSortsWriter(it) })
    }
  }
}
