/*
 * Bundles optional page, filter and sort inputs and writes only the defined ones: page and filter
 * as nested objects through their own marshallers, sort as a list through UserQueryListWriter1.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UserQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<UserFilter> = Input.absent(),
    val sort: Input<List<UserSort>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        if (page.defined) {
            // A defined but null value is written as null rather than skipped.
            it.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
            it.writeObject("filter", filter.value?.marshaller())
        }
        if (sort.defined) {
            it.writeList("sort", sort.value?.let { UserQueryListWriter1(it) })
        }
    }
}
