/*
 * Builds the input for a resource query from four optional fields: paging, a string scope, a
 * filter and a sort list. The marshaller writes a field only when it is defined, so absent fields
 * are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ResourceQuery(
  val page: `Input`<Pagination> = `Input`.absent(),
  val within: `Input`<String> = `Input`.absent(),
  val filter: `Input`<ResourceFilter> = `Input`.absent(),
  val sort: `Input`<List<ResourceSort>> = `Input`.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if(page.defined) {
      it.writeObject("page", page.value?.marshaller())
    }

    if(within.defined) {
      it.writeString("within", within.value)
    }

    if(filter.defined) {
      it.writeObject("filter", filter.value?.marshaller())
    }

    if(sort.defined) {
      // Each sort entry is written as a nested object by its own marshaller, in list order. A list
      // that is defined but null is passed on as null.
      it.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter {
          for (item in value) {
            it.writeObject(item.marshaller())
          }
        }
      })
    }
  }
}
