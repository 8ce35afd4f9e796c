/*
 * Declares the offline form operations, each returning an RxJava Single: listing a thing's
 * templates in a workspace, resolving a template against a thing, and creating form data from
 * component inputs. It also reads form data by id, by thing or by two optional creation-date
 * bounds, and returns a stored asset as a File.
 */
package com.jalrilio.openbleam.services.offline.service.form

import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.common.data.model.form.FormData
import com.jalrilio.openbleam.services.common.data.model.form.FormTemplate
import com.jalrilio.openbleam.services.common.data.request.ComponentDataInput

import io.reactivex.Single

import java.io.File
import java.net.URI
import java.util.Date

interface OpenBleamOfflineFormContract {
    fun getFormTemplates(workspaceId: URI, thing: Thing): Single<List<FormTemplate>>
    fun resolvedFormTemplate(templateId: URI, thingId: URI): Single<FormTemplate>

    /**
     * Callers that omit skipEventPersistence pass false.
     */
    fun createFormData(
        formTemplateId: URI,
        thingId: URI,
        componentsData: List<ComponentDataInput<*>>,
        skipEventPersistence: Boolean = false
    ): Single<FormData>

    fun getFormData(id: URI): Single<FormData>
    fun getFormDataAsset(id: String): Single<File>
    fun getFormDatas(
        byCreationDateLT: Date?,
        byCreationDateGTE: Date?
    ): Single<List<FormData>>
    fun getFormDataByThing(thingId: URI): Single<List<FormData>>
}
