/*
 * Turns the fields for creating a form template into GraphQL input fields through Apollo's
 * marshaller. Name, title, workspace and components are always written. Title and components are
 * lists of nested objects, and each item writes itself with its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class CreateFormTemplate(
        val name: String,
        val title: List<I18NStringInput>,
        val workspace: URI,
        val components: List<ComponentInput>,
        val labels: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    writer.writeList("title") {
      title.forEach { item -> it.writeObject(item.marshaller()) }
    }
    // The URI goes through the NXRN custom scalar, which CustomType maps to java.net.URI.
    writer.writeCustom("workspace", CustomType.NXRN, workspace)
    writer.writeList("components") {
      components.forEach { item -> it.writeObject(item.marshaller()) }
    }
    // An absent labels input leaves out the key. A defined null value still writes "labels" as a
    // null list, because the let then yields null.
    if (labels.defined) {
      writer.writeList("labels", labels.value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) }
        }
      })
    }
  }
}
