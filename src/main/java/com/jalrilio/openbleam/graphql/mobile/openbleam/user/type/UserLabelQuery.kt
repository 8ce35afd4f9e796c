/*
 * Input object whose marshaller serializes only defined fields: workspace as an NXRN custom scalar
 * and labelQuery as a nested object built by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UserLabelQuery(
    val workspace: Input<URI> = Input.absent(),
    val labelQuery: Input<LabelQuery> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (workspace.defined) {
                writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
            }
            if (labelQuery.defined) {
                // A defined input holding null still reaches writeObject, with a null marshaller,
                // instead of being skipped.
                writer.writeObject("labelQuery", labelQuery.value?.marshaller())
            }
        }
    }
}
