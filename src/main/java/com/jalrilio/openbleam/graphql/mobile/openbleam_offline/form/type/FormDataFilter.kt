/*
 * Builds the filter object for form-data queries as a GraphQL input and serialises it through
 * Apollo's input marshaller, writing only the fields the caller set. Each property is an Apollo
 * Input that is either absent or defined, and a defined one may still hold null. A nested filter
 * list in OR, AND, _or2 or _and2 is written by calling each element's own marshaller. The writer
 * receives fields in the same order as the constructor declares them, and the component-data
 * filters delegate to their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a caller sets only the criteria it needs by name.
 * For example, FormDataFilter(thingName = Input.fromNullable("pump"), draft =
 * Input.fromNullable(false)) marshals to just thingName and draft. Input.fromNullable(null)
 * differs from leaving a field out: the field is defined with a null value and is written as an
 * explicit null. Input.optional(null) leaves it absent. Suffixes such as _ne, _like, _lt, _in and
 * _all become part of the wire field name as they stand.
 */
data class FormDataFilter(
  val oR: Input<List<FormDataFilter>> = Input.absent(),
  val aND: Input<List<FormDataFilter>> = Input.absent(),
  val _or2: Input<List<FormDataFilter>> = Input.absent(),
  val _and2: Input<List<FormDataFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val id_in: Input<List<URI>> = Input.absent(),
  val workspace: Input<URI> = Input.absent(),
  val thingId: Input<URI> = Input.absent(),
  val thingId_ne: Input<URI> = Input.absent(),
  val thingUniqueId: Input<String> = Input.absent(),
  val thingUniqueId_ne: Input<String> = Input.absent(),
  val thingUniqueId_like: Input<String> = Input.absent(),
  val thingName: Input<String> = Input.absent(),
  val thingName_ne: Input<String> = Input.absent(),
  val thingName_like: Input<String> = Input.absent(),
  val draft: Input<Boolean> = Input.absent(),
  val userFirstName: Input<String> = Input.absent(),
  val userFirstName_ne: Input<String> = Input.absent(),
  val userFirstName_like: Input<String> = Input.absent(),
  val userLastName: Input<String> = Input.absent(),
  val userLastName_ne: Input<String> = Input.absent(),
  val userLastName_like: Input<String> = Input.absent(),
  val formTemplateId: Input<URI> = Input.absent(),
  val formTemplateId_ne: Input<URI> = Input.absent(),
  val formTemplateRevision: Input<Int> = Input.absent(),
  val formTemplateRevision_lt: Input<Int> = Input.absent(),
  val formTemplateRevision_lte: Input<Int> = Input.absent(),
  val formTemplateRevision_gt: Input<Int> = Input.absent(),
  val formTemplateRevision_gte: Input<Int> = Input.absent(),
  val formTemplateName: Input<String> = Input.absent(),
  val formTemplateName_eq_insensitive: Input<String> = Input.absent(),
  val formTemplateName_ne: Input<String> = Input.absent(),
  val formTemplateName_like: Input<String> = Input.absent(),
  val formTemplateLabels_in: Input<List<String>> = Input.absent(),
  val formTemplateLabels_nin: Input<List<String>> = Input.absent(),
  val formTemplateLabels_all: Input<List<String>> = Input.absent(),
  val formTemplateWorkspace: Input<URI> = Input.absent(),
  val data: Input<ComponentDataAnyFilter> = Input.absent(),
  val data_ne: Input<ComponentDataAnyFilter> = Input.absent(),
  val data_like: Input<ComponentDataStringFilter> = Input.absent(),
  val data_eq_insensitive: Input<ComponentDataStringFilter> = Input.absent(),
  val data_lt: Input<ComponentDataAnyFilter> = Input.absent(),
  val data_lte: Input<ComponentDataAnyFilter> = Input.absent(),
  val data_gt: Input<ComponentDataAnyFilter> = Input.absent(),
  val data_gte: Input<ComponentDataAnyFilter> = Input.absent(),
  val data_in: Input<ComponentDataArrayFilter> = Input.absent(),
  val data_nin: Input<ComponentDataArrayFilter> = Input.absent(),
  val data_all: Input<ComponentDataArrayFilter> = Input.absent(),
  val data_exists: Input<ComponentDataExistsFilter> = Input.absent(),
  val createdBy: Input<URI> = Input.absent(),
  val creationDate: Input<String> = Input.absent(),
  val creationDate_lt: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent(),
  val creationDate_gt: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  val lastUpdatedBy: Input<URI> = Input.absent(),
  val lastUpdateDate: Input<String> = Input.absent(),
  val lastUpdateDate_lt: Input<String> = Input.absent(),
  val lastUpdateDate_lte: Input<String> = Input.absent(),
  val lastUpdateDate_gt: Input<String> = Input.absent(),
  val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
  // Returns a marshaller that does no work until the caller invokes it with a writer, and each
  // call reads the current Input values afresh. Every field has its own defined check, so an
  // absent Input writes nothing. A defined Input writes its value, and a null value is passed on
  // to the writer as null, not skipped.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // The wire names here are OR and AND, which differ from the property names oR and aND.
      // Renaming a property therefore does not change what is sent. A defined list whose value is
      // null gives writeList a null ListWriter. Otherwise each nested FormDataFilter is written as
      // one object through its own marshaller, which recurses to any depth of nesting.
      writer.writeList("OR", (oR.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { it.let { listItemWriter.writeObject(it.marshaller()) } }
        }
      })
    }
    if (aND.defined) {
      writer.writeList("AND", (aND.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { it.let { listItemWriter.writeObject(it.marshaller()) } }
        }
      })
    }
    // The _or2 and _and2 lists use the same recursive element marshalling as OR and AND. Unlike
    // those two, their wire names match the property names exactly.
    if (_or2.defined) {
      writer.writeList("_or2", (_or2.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { it.let { listItemWriter.writeObject(it.marshaller()) } }
        }
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", (_and2.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { it.let { listItemWriter.writeObject(it.marshaller()) } }
        }
      })
    }
    // Each URI-valued field is written through writeCustom with CustomType.NXRN, so the writer's
    // custom-type adapter for that type turns the URI into its wire form. A change to that adapter
    // affects id, workspace, thingId, formTemplateId, createdBy and lastUpdatedBy together.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    // id_in writes each URI through the same NXRN custom type as the single-valued id, one list
    // item at a time. An empty list is written as an empty list, not omitted.
    if (id_in.defined) {
      writer.writeList("id_in", (id_in.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (thingId.defined) {
      writer.writeCustom("thingId", CustomType.NXRN, thingId.value)
    }
    if (thingId_ne.defined) {
      writer.writeCustom("thingId_ne", CustomType.NXRN, thingId_ne.value)
    }
    if (thingUniqueId.defined) {
      writer.writeString("thingUniqueId", thingUniqueId.value)
    }
    if (thingUniqueId_ne.defined) {
      writer.writeString("thingUniqueId_ne", thingUniqueId_ne.value)
    }
    if (thingUniqueId_like.defined) {
      writer.writeString("thingUniqueId_like", thingUniqueId_like.value)
    }
    if (thingName.defined) {
      writer.writeString("thingName", thingName.value)
    }
    if (thingName_ne.defined) {
      writer.writeString("thingName_ne", thingName_ne.value)
    }
    if (thingName_like.defined) {
      writer.writeString("thingName_like", thingName_like.value)
    }
    // draft is the only Boolean criterion, so false is a real filter value and is written whenever
    // the Input is defined.
    if (draft.defined) {
      writer.writeBoolean("draft", draft.value)
    }
    if (userFirstName.defined) {
      writer.writeString("userFirstName", userFirstName.value)
    }
    if (userFirstName_ne.defined) {
      writer.writeString("userFirstName_ne", userFirstName_ne.value)
    }
    if (userFirstName_like.defined) {
      writer.writeString("userFirstName_like", userFirstName_like.value)
    }
    if (userLastName.defined) {
      writer.writeString("userLastName", userLastName.value)
    }
    if (userLastName_ne.defined) {
      writer.writeString("userLastName_ne", userLastName_ne.value)
    }
    if (userLastName_like.defined) {
      writer.writeString("userLastName_like", userLastName_like.value)
    }
    if (formTemplateId.defined) {
      writer.writeCustom("formTemplateId", CustomType.NXRN, formTemplateId.value)
    }
    if (formTemplateId_ne.defined) {
      writer.writeCustom("formTemplateId_ne", CustomType.NXRN, formTemplateId_ne.value)
    }
    // The revision bounds go out as separate fields. A range such as revision 3 up to 5 therefore
    // sets formTemplateRevision_gte to 3 and formTemplateRevision_lte to 5, and both are written
    // side by side for the server to combine.
    if (formTemplateRevision.defined) {
      writer.writeInt("formTemplateRevision", formTemplateRevision.value)
    }
    if (formTemplateRevision_lt.defined) {
      writer.writeInt("formTemplateRevision_lt", formTemplateRevision_lt.value)
    }
    if (formTemplateRevision_lte.defined) {
      writer.writeInt("formTemplateRevision_lte", formTemplateRevision_lte.value)
    }
    if (formTemplateRevision_gt.defined) {
      writer.writeInt("formTemplateRevision_gt", formTemplateRevision_gt.value)
    }
    if (formTemplateRevision_gte.defined) {
      writer.writeInt("formTemplateRevision_gte", formTemplateRevision_gte.value)
    }
    if (formTemplateName.defined) {
      writer.writeString("formTemplateName", formTemplateName.value)
    }
    if (formTemplateName_eq_insensitive.defined) {
      writer.writeString("formTemplateName_eq_insensitive", formTemplateName_eq_insensitive.value)
    }
    if (formTemplateName_ne.defined) {
      writer.writeString("formTemplateName_ne", formTemplateName_ne.value)
    }
    if (formTemplateName_like.defined) {
      writer.writeString("formTemplateName_like", formTemplateName_like.value)
    }
    // The label lists are plain strings with no custom type. _in, _nin and _all share one shape
    // and differ only in the field name sent.
    if (formTemplateLabels_in.defined) {
      writer.writeList("formTemplateLabels_in", (formTemplateLabels_in.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (formTemplateLabels_nin.defined) {
      writer.writeList("formTemplateLabels_nin", (formTemplateLabels_nin.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (formTemplateLabels_all.defined) {
      writer.writeList("formTemplateLabels_all", (formTemplateLabels_all.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (formTemplateWorkspace.defined) {
      writer.writeCustom("formTemplateWorkspace", CustomType.NXRN, formTemplateWorkspace.value)
    }
    // Each data criterion is written by asking the nested component-data filter for its own
    // marshaller. The ? call means a defined null gives writeObject a null marshaller. data_like
    // and data_eq_insensitive take a string filter type, and the _in, _nin and _all variants take
    // an array filter type. data_exists has its own type, and every other data field takes the any
    // filter type.
    if (data.defined) {
      writer.writeObject("data", data.value?.marshaller())
    }
    if (data_ne.defined) {
      writer.writeObject("data_ne", data_ne.value?.marshaller())
    }
    if (data_like.defined) {
      writer.writeObject("data_like", data_like.value?.marshaller())
    }
    if (data_eq_insensitive.defined) {
      writer.writeObject("data_eq_insensitive", data_eq_insensitive.value?.marshaller())
    }
    if (data_lt.defined) {
      writer.writeObject("data_lt", data_lt.value?.marshaller())
    }
    if (data_lte.defined) {
      writer.writeObject("data_lte", data_lte.value?.marshaller())
    }
    if (data_gt.defined) {
      writer.writeObject("data_gt", data_gt.value?.marshaller())
    }
    if (data_gte.defined) {
      writer.writeObject("data_gte", data_gte.value?.marshaller())
    }
    if (data_in.defined) {
      writer.writeObject("data_in", data_in.value?.marshaller())
    }
    if (data_nin.defined) {
      writer.writeObject("data_nin", data_nin.value?.marshaller())
    }
    if (data_all.defined) {
      writer.writeObject("data_all", data_all.value?.marshaller())
    }
    if (data_exists.defined) {
      writer.writeObject("data_exists", data_exists.value?.marshaller())
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // The date fields are declared as String in Kotlin, but they are written through writeCustom
    // with CustomType.DATETIME. Their wire format therefore depends on the DATETIME adapter, not
    // on writeString. The same applies to every creationDate and lastUpdateDate bound.
    if (creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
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
      // This last check closes the sequence. Since the fields are written in declaration order, a
      // new criterion needs both a constructor parameter and a matching defined check here.
      // Without the check the new property is accepted but never sent.
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
