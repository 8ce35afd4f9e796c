/*
 * Builds the filter input object for an installation query and turns it into GraphQL input fields.
 * Every property is an Apollo Input that starts absent, so a caller sets only the criteria it
 * needs. marshaller() checks each property in declaration order and writes it under its GraphQL
 * key. OR and AND hold lists of further InstallationFilter objects, and tokens holds a
 * NotificationTokenFilter. Each of these nested objects is serialised by calling its own
 * marshaller(), so filters can nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * URI properties are sent as the NXRN custom scalar and date properties, which are held as plain
 * String, as DATETIME; neither kind is parsed or checked here.
 */
final data class InstallationFilter (
    val oR: Input<List<InstallationFilter>?> = Input.absent(),
  val aND: Input<List<InstallationFilter>?> = Input.absent(),
  val id: Input<java.net.URI> = Input.absent(),
  val id_in: com.apollographql.apollo.api.Input<List<java.net.URI>?> = Input.absent(),
  val deviceId: Input<String> = Input.absent(),
  val deviceId_in: com.apollographql.apollo.api.Input<List<String>?> = Input.absent(),
  val application: Input<java.net.URI> = Input.absent(),
  val application_in: com.apollographql.apollo.api.Input<List<java.net.URI>?> = Input.absent(),
  val tokens: Input<NotificationTokenFilter?> = Input.absent(),
  val user: Input<java.net.URI> = Input.absent(),
  val user_exists: Input<Boolean> = Input.absent(),
  val createdBy: Input<java.net.URI> = Input.absent(),
  val creationDate: Input<String> = Input.absent(),
  val creationDate_lt: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent(),
  val creationDate_gt: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  val lastUpdatedBy: Input<java.net.URI> = Input.absent(),
  val lastUpdateDate: Input<String> = Input.absent(),
  val lastUpdateDate_lt: Input<String> = Input.absent(),
  val lastUpdateDate_lte: Input<String> = Input.absent(),
  val lastUpdateDate_gt: Input<String> = Input.absent(),
  val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {

  // Only fields whose Input is defined are written.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (oR.defined) {
      // A defined Input that holds a null list makes ?.let return null, so the key is sent with an
      // explicit null value. An absent Input leaves the key out.
      writer.writeList("OR", oR.value?.let { itemList ->
        InputFieldWriter.ListWriter { listItemWriter ->
          itemList.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      // Works like OR: each nested filter writes its own fields, so the nested objects here can
      // hold further OR/AND lists.
      writer.writeList("AND", aND.value?.let { itemList ->
        InputFieldWriter.ListWriter { listItemWriter ->
          itemList.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // The URI goes to the writer together with CustomType.NXRN, and the writer converts it
      // through the adapter registered for that custom type.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_in.defined) {
      // Each list element is written with the same NXRN custom type as the single id field.
      writer.writeList("id_in", id_in.value?.let { itemList ->
        InputFieldWriter.ListWriter { listItemWriter ->
          itemList.forEach { item ->
            listItemWriter.writeCustom(CustomType.NXRN, item)
          }
        }
      })
    }
    if (deviceId.defined) {
      // Sent as a plain GraphQL string, without custom-scalar conversion.
      writer.writeString("deviceId", deviceId.value)
    }
    if (deviceId_in.defined) {
      // List items are written as plain strings, in the order the list holds them.
      writer.writeList("deviceId_in", deviceId_in.value?.let { itemList ->
        InputFieldWriter.ListWriter { listItemWriter ->
          itemList.forEach { item ->
            listItemWriter.writeString(item)
          }
        }
      })
    }
    if (application.defined) {
      writer.writeCustom("application", CustomType.NXRN, application.value)
    }
    if (application_in.defined) {
      writer.writeList("application_in", application_in.value?.let { itemList ->
        InputFieldWriter.ListWriter { listItemWriter ->
          itemList.forEach { item ->
            listItemWriter.writeCustom(CustomType.NXRN, item)
          }
        }
      })
    }
    if (tokens.defined) {
      // A defined tokens Input that holds null writes the key with a null object instead of
      // leaving it out.
      writer.writeObject("tokens", tokens.value?.marshaller())
    }
    if (user.defined) {
      writer.writeCustom("user", CustomType.NXRN, user.value)
    }
    if (user_exists.defined) {
      // Sent as a boolean and, unlike user, not as an NXRN value.
      writer.writeBoolean("user_exists", user_exists.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // The String goes through the DATETIME custom type as it is; nothing here checks its format.
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    // The _lt, _lte, _gt and _gte fields are written independently, so a filter that sets several
    // of them sends every one of those keys.
    if (creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      // The last-update fields follow the same DATETIME handling as the creation-date group above.
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
