/*
 * Holds the fields for updating a form template and turns them into GraphQL input through Apollo's
 * marshaller. The id is always written, as an NXRN custom scalar. Name, title and components are
 * written only when their Input is defined. Each list item writes itself through its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter
import java.net.URI

data class UpdateFormTemplate(
        val id: URI,
        val name: Input<String> = Input.absent(),
        val title: Input<List<I18NStringInput>> = Input.absent(),
        val components: Input<List<ComponentInput>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.NXRN, id)
            // An absent Input leaves out the key entirely, while a defined null is still written
            // as null.
            if (name.defined) {
                writer.writeString("name", name.value)
            }
            if (title.defined) {
                // A defined null list is written as null. Otherwise this ListWriter writes each
                // item when the writer calls it.
                writer.writeList("title", if (title.value != null) object : ListWriter {
                    override fun write(listItemWriter: ListItemWriter) {
                        // The non-null assertion holds because this ListWriter is built only after
                        // the null check above.
                        for (`$item` in title.value!!) {
                            listItemWriter.writeObject(`$item`.marshaller())
                        }
                    }
                } else null)
            }
            if (components.defined) {
                writer.writeList("components", if (components.value != null) object : ListWriter {
                    override fun write(listItemWriter: ListItemWriter) {
                        for (`$item` in components.value!!) {
                            listItemWriter.writeObject(`$item`.marshaller())
                        }
                    }
                } else null)
            }
        }
    }
}
