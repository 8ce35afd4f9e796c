/*
 * An Apollo GraphQL input object that holds a list of attribute inputs. Its marshaller writes them
 * as the "attributes" array and hands each element to that element's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeList("attributes") { listItemWriter ->
        attributes.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
      }
    }
  }
}
