/*
 * Builds the sort input for a form data query, where each of the ten optional fields holds a
 * SortDirection. The marshaller writes one string entry for each field that was set, in
 * declaration order. Fields left at Input.absent() are left out, so the server receives only the
 * keys the caller chose.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Fields of Form Data to sort
 */
data class FormDataSort(
        val formTemplateName: Input<SortDirection> = Input.absent(),
        val thingUniqueId: Input<SortDirection> = Input.absent(),
        val thingName: Input<SortDirection> = Input.absent(),
        val draft: Input<SortDirection> = Input.absent(),
        val userLastName: Input<SortDirection> = Input.absent(),
        val userFirstName: Input<SortDirection> = Input.absent(),
        val createdBy: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent(),
        val lastUpdatedBy: Input<SortDirection> = Input.absent(),
        val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * The returned marshaller reads the fields only when it runs. Each block tests defined rather
   * than the value, so a field set to a null direction still writes its key with a null string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (formTemplateName.defined) {
      // The direction's rawValue is sent as a string under the same key as the property name.
      writer.writeString("formTemplateName", formTemplateName.value?.rawValue)
    }
    if (thingUniqueId.defined) {
      writer.writeString("thingUniqueId", thingUniqueId.value?.rawValue)
    }
    if (thingName.defined) {
      writer.writeString("thingName", thingName.value?.rawValue)
    }
    if (draft.defined) {
      writer.writeString("draft", draft.value?.rawValue)
    }
    if (userLastName.defined) {
      writer.writeString("userLastName", userLastName.value?.rawValue)
    }
    if (userFirstName.defined) {
      writer.writeString("userFirstName", userFirstName.value?.rawValue)
    }
    if (createdBy.defined) {
      writer.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      writer.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
