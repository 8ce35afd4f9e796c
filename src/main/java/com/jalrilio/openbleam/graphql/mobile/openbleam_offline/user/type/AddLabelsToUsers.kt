/*
 * Input object carrying labels plus an optional user filter; the marshaller writes the nested
 * filter object, when given, followed by the labels list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddLabelsToUsers(
  val filter: Input<UserFilter?> = Input.absent(),
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (filter.defined) {
        writer.writeObject("filter", filter.value?.marshaller())
      }
      writer.writeList("labels") { listItemWriter ->
        labels.forEach {
          listItemWriter.writeCustom(CustomType.LABEL, it)
        }
      }
    }
  }
}
