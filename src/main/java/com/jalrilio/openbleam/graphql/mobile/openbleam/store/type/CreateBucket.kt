/*
 * Builds the input object for creating a bucket. Its marshaller always writes name, and writes
 * acls only when the caller set it.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class CreateBucket(
  /**
   * "name" is required
   */
  val name: String,
  val acls: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    // An absent acls leaves the key out entirely, while Input.optional(null) is defined and still
    // writes the key with a null list.
    if (acls.defined) {
      writer.writeList("acls", acls.value?.let { it1 -> object : InputFieldWriter.ListWriter {
            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
              it1.forEach { listItemWriter.writeString(it) }
            }
          } })
    }
  }
}
