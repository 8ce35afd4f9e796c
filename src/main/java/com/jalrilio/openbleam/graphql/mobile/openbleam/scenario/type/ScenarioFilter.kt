/*
 * Describes one filter object for scenario queries and turns it into GraphQL input fields through
 * the Apollo input-marshalling API. Every property starts as Input.absent(), and the marshaller
 * writes a field only when its Input is defined, so the output holds just the fields a caller set.
 * A field that was set to null is still written, with a null value. OR and AND hold nested filters
 * of the same type, and each of them is marshalled recursively. URI properties are written as the
 * NXRN custom type and date strings as DATETIME.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * The suffixes _ne, _like, _lt, _lte, _gt and _gte each pass a separate key to the writer beside
 * the bare field name. Example: ScenarioFilter(name = Input.fromNullable("a"), fallback =
 * Input.fromNullable(true)) marshals to exactly the keys "name" and "fallback", and
 * ScenarioFilter() marshals to no keys at all.
 */
data class ScenarioFilter(
    val oR: Input<List<ScenarioFilter>?> = Input.absent(),
    val aND: Input<List<ScenarioFilter>?> = Input.absent(),
    val id: Input<URI?> = Input.absent(),
    val id_ne: Input<URI?> = Input.absent(),
    val name: Input<String?> = Input.absent(),
    val name_ne: Input<String?> = Input.absent(),
    val name_like: Input<String?> = Input.absent(),
    val workspace: Input<URI?> = Input.absent(),
    val workspace_ne: Input<URI?> = Input.absent(),
    val application: Input<URI?> = Input.absent(),
    val application_ne: Input<URI?> = Input.absent(),
    val parametersCoverDesign: Input<URI?> = Input.absent(),
    val parametersCoverDesign_ne: Input<URI?> = Input.absent(),
    val fallback: Input<Boolean?> = Input.absent(),
    val createdBy: Input<URI?> = Input.absent(),
    val creationDate: Input<String?> = Input.absent(),
    val creationDate_lt: Input<String?> = Input.absent(),
    val creationDate_lte: Input<String?> = Input.absent(),
    val creationDate_gt: Input<String?> = Input.absent(),
    val creationDate_gte: Input<String?> = Input.absent(),
    val lastUpdatedBy: Input<URI?> = Input.absent(),
    val lastUpdateDate: Input<String?> = Input.absent(),
    val lastUpdateDate_lt: Input<String?> = Input.absent(),
    val lastUpdateDate_lte: Input<String?> = Input.absent(),
    val lastUpdateDate_gt: Input<String?> = Input.absent(),
    val lastUpdateDate_gte: Input<String?> = Input.absent(),
    val lastTriggeredBy: Input<URI?> = Input.absent(),
    val lastTriggerDate: Input<String?> = Input.absent(),
    val lastTriggerDate_lt: Input<String?> = Input.absent(),
    val lastTriggerDate_lte: Input<String?> = Input.absent(),
    val lastTriggerDate_gt: Input<String?> = Input.absent(),
    val lastTriggerDate_gte: Input<String?> = Input.absent()
) : InputType {
  // The checks run in a fixed order, so fields are written in the order they appear here. Each
  // call to marshaller() builds a new marshaller that reads this instance's immutable properties.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Checking defined rather than value is what separates an unset filter, which is skipped, from
    // one set to null, which is sent.
    if (oR.defined) {
      // When OR is defined but null, value?.let yields null, and that null is passed to writeList
      // in place of a ListWriter.
      it.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (item in value) {
            // Each nested filter supplies its own marshaller, so a list of two filters writes two
            // objects, each holding only its own defined keys. Nesting depth follows the depth of
            // the data.
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    // Same scheme as OR, but the list is written under the key "AND".
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (item in value) {
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    // Takes the nullable URI as the value for the NXRN custom type, so the conversion happens in
    // whatever adapter is registered for that type.
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      it.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // name, name_ne and name_like are written as plain strings, with no custom type.
    if (name.defined) {
      it.writeString("name", name.value)
    }
    if (name_ne.defined) {
      it.writeString("name_ne", name_ne.value)
    }
    if (name_like.defined) {
      it.writeString("name_like", name_like.value)
    }
    if (workspace.defined) {
      it.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (workspace_ne.defined) {
      it.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
    }
    if (application.defined) {
      it.writeCustom("application", CustomType.NXRN, application.value)
    }
    if (application_ne.defined) {
      it.writeCustom("application_ne", CustomType.NXRN, application_ne.value)
    }
    if (parametersCoverDesign.defined) {
      it.writeCustom("parametersCoverDesign", CustomType.NXRN, parametersCoverDesign.value)
    }
    if (parametersCoverDesign_ne.defined) {
      it.writeCustom("parametersCoverDesign_ne", CustomType.NXRN, parametersCoverDesign_ne.value)
    }
    // The only Boolean filter here. A defined false is still written, because the check looks at
    // defined and not at the value.
    if (fallback.defined) {
      it.writeBoolean("fallback", fallback.value)
    }
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Date filters hold Strings but are written as DATETIME, so their form is left to the adapter
    // for that custom type.
    if (creationDate.defined) {
      it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    // Same NXRN pattern as createdBy, with the lastUpdateDate range fields following.
    if (lastUpdatedBy.defined) {
      it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
    // Same NXRN pattern, with the lastTriggerDate range fields following.
    if (lastTriggeredBy.defined) {
      it.writeCustom("lastTriggeredBy", CustomType.NXRN, lastTriggeredBy.value)
    }
    if (lastTriggerDate.defined) {
      it.writeCustom("lastTriggerDate", CustomType.DATETIME, lastTriggerDate.value)
    }
    if (lastTriggerDate_lt.defined) {
      it.writeCustom("lastTriggerDate_lt", CustomType.DATETIME, lastTriggerDate_lt.value)
    }
    if (lastTriggerDate_lte.defined) {
      it.writeCustom("lastTriggerDate_lte", CustomType.DATETIME, lastTriggerDate_lte.value)
    }
    if (lastTriggerDate_gt.defined) {
      it.writeCustom("lastTriggerDate_gt", CustomType.DATETIME, lastTriggerDate_gt.value)
    }
    // Last field written; the lower bound of the lastTriggerDate range, matching the gte forms of
    // the other two dates.
    if (lastTriggerDate_gte.defined) {
      it.writeCustom("lastTriggerDate_gte", CustomType.DATETIME, lastTriggerDate_gte.value)
    }
  }
}
