/*
 * Turns ubcodes query parameters into GraphQL input fields, leaving out any undefined Input. Here
 * sort is a single enum, not a list of sort objects.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Parameters object for a query of extracted ubcodes.
 *  [sort] Sort ubcodes.
 *  [pagination] Paginate results.
 */
data class ExtractedUbcodesQuery(
  val sort: Input<ExtractedUbcodesSort> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller =
      InputFieldMarshaller { writer ->
        if (sort.defined) {
          // The enum goes out as its rawValue string, and a sort defined as null sends null.
          writer.writeString("sort", sort.value?.rawValue)
        }
        if (pagination.defined) {
          writer.writeObject("pagination", pagination.value?.marshaller())
        }
      }
}
