/*
 * Holds the arguments of a store-resource GraphQL input and writes them as request fields through
 * Apollo's InputFieldMarshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class StoreResource(
  val bucketId: URI,
  val overwrite: Input<Boolean> = Input.absent(),
  val detectMediaType: Input<Boolean> = Input.absent(),
  val partName: String,
  val expirationDate: Input<String> = Input.absent(),
  val metadata: Input<MetadataSetInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("bucketId", CustomType.NXRN, this@StoreResource.bucketId)
      // Each optional field is written only when its Input is defined, so a field left as
      // Input.absent() is omitted from the request.
      if (this@StoreResource.overwrite.defined) {
        writer.writeBoolean("overwrite", this@StoreResource.overwrite.value)
      }
      if (this@StoreResource.detectMediaType.defined) {
        writer.writeBoolean("detectMediaType", this@StoreResource.detectMediaType.value)
      }
      // Like bucketId, partName has no Input wrapper, so it is written on every call.
      writer.writeString("partName", this@StoreResource.partName)
      if (this@StoreResource.expirationDate.defined) {
        writer.writeCustom("expirationDate", CustomType.DATETIME, this@StoreResource.expirationDate.value)
      }
      if (this@StoreResource.metadata.defined) {
        writer.writeObject("metadata", this@StoreResource.metadata.value?.marshaller())
      }
    }
  }
}
