/*
 * Holds one locally stored form record, whose template and answers are kept as JSON strings, and
 * turns it into two other shapes. toFormData parses the template through OfflineFormTemplate and
 * the answers with Gson. It formats creationDate as a GMT timestamp used for both creation and
 * update, and reuses createdBy for both the creator and updater slots. toFormDataData parses the
 * same answer JSON again and builds a FormDataData with the raw URIs and Date. Only synced can
 * change after construction.
 */
package com.jalrilio.openbleam.services.offline.data.model

import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.services.common.data.model.form.FormData
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.offline.data.event.data.ComponentDataData
import com.jalrilio.openbleam.services.offline.data.event.data.FormDataData
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI
import java.util.Date

/**
 * Local content for a form_data
 */
data class OfflineFormData (
    val id: URI,
    var synced: Boolean,
    val workspaceId: URI,
    val thingId: URI,
    val formTemplateId: URI,
    val creationDate: Date,
    val createdBy: URI,
    val createdUserFirstName: String,
    val createdUserLastName: String,
    val formTemplate: String,
    val thing: String,
    val data: String
) {

    /** Create a [FormData] from the current OfflineFormData */
    fun toFormData(): FormData = FormData(
        id,
        OfflineFormTemplate.new(formTemplate).toFormTemplate(),
        null,
        Json.gson.fromJson<List<FormData.Data>>(data, object : TypeToken<List<FormData.Data>>() {}.type),
        DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", creationDate),
        createdUserFirstName,
        createdUserLastName,
        thingId.toString(),
        workspaceId.toString(),
        createdBy.toString(),
        createdBy.toString(),
        DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", creationDate),
        synced
    )

    /** Create a [FormDataData] from the current OfflineFormData */
    fun toFormDataData(): FormDataData = FormDataData(
        id,
        formTemplateId,
        Json.gson.fromJson<List<FormData.Data>>(data, object : TypeToken<List<FormData.Data>>() {}.type).map {
            // Each parsed answer becomes a ComponentDataData with its fields copied in order.
            // floatValue is narrowed with toFloat, and the safe call keeps a missing value as
            // null.
            ComponentDataData(
                it.name,
                it.stringValue,
                it.floatValue?.toFloat(),
                it.intValue,
                it.boolValue,
                it.stringArrayValue
            )
        },
        createdBy,
        creationDate,
        createdBy,
        creationDate
    )

}
