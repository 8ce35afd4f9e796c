/*
 * Builds one GraphQL input object: three URI ids are written as the NXRN custom scalar, and each
 * entry in data is written by its own marshaller. Apollo calls marshaller() when it writes the
 * operation's variables.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class SaveFormData(
  val formDataId: Input<URI> = Input.absent(),
  val thingId: URI,
  val formTemplateId: URI,
  val `data`: List<ComponentDataInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (formDataId.defined) {
      // An absent formDataId is left out of the object entirely instead of being sent as null.
      writer.writeCustom("formDataId", CustomType.NXRN, formDataId.value)
    }
    writer.writeCustom("thingId", CustomType.NXRN, thingId)
    writer.writeCustom("formTemplateId", CustomType.NXRN, formTemplateId)
    writer.writeList("data") { listItemWriter ->
      `data`.forEach { item ->
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
