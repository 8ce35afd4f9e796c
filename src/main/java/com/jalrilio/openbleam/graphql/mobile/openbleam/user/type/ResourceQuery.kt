/*
 * Turns a resource query into a GraphQL input object carrying pagination, a within string, a
 * filter and a list of sorts; each field is an Apollo Input, and nested types write themselves
 * through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ResourceQuery(
    val page: Input<Pagination> = Input.absent(),
    val within: Input<String> = Input.absent(),
    val filter: Input<ResourceFilter> = Input.absent(),
    val sort: Input<List<ResourceSort>> = Input.absent()
): InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (this.page.defined) {
            writer.writeObject("page", this.page.value?.marshaller())
        }
        if (this.within.defined) {
            writer.writeString("within", this.within.value)
        }
        if (this.filter.defined) {
            writer.writeObject("filter", this.filter.value?.marshaller())
        }
        if (this.sort.defined) {
            writer.writeList("sort", this.sort.value?.let { sortList ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        // Sorts are written in list order, each item through its own ResourceSort
                        // marshaller.
                        sortList.forEach { listItemWriter.writeObject(marshaller = it.marshaller()) }
                    }
                }
            })
        }
    }
}
