/*
 * Records a form submission offline and turns it into a local form-data record. The secondary
 * constructor builds a FormDataSubmittedEvent from the user, template, thing and component values,
 * with new ids for both the event and the form data, and keeps the thing for later use. apply then
 * builds an unsynced OfflineFormData from that event, storing the template, thing and component
 * values as JSON. revert deletes that record by the same form-data id. The relation id points at
 * the thing, not at the form data.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.form.FormData
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.common.utils.toExactDouble
import com.jalrilio.openbleam.services.offline.data.OfflineDatabase
import com.jalrilio.openbleam.services.offline.data.event.FormDataSubmittedContext
import com.jalrilio.openbleam.services.offline.data.event.FormDataSubmittedEvent
import com.jalrilio.openbleam.services.offline.data.event.data.ComponentDataData
import com.jalrilio.openbleam.services.offline.data.event.data.FormDataData
import com.jalrilio.openbleam.services.offline.data.event.data.WorkspaceData
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormData
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormTemplate
import com.jalrilio.openbleam.services.offline.data.model.OfflineThing
import com.jalrilio.openbleam.services.offline.data.model.OfflineUser
import com.jalrilio.openbleam.services.offline.data.model.toFormTemplateData
import com.jalrilio.openbleam.services.offline.data.model.toFormTemplateToSyncFragment
import com.jalrilio.openbleam.services.offline.data.model.toThingData
import com.jalrilio.openbleam.services.offline.data.model.toUserData
import com.jalrilio.openbleam.services.offline.data.model.toUserDetailData
import com.jalrilio.openbleam.services.offline.util.Json
import com.jalrilio.openbleam.services.offline.util.NXRN
import com.jalrilio.openbleam.services.offline.util.toResourceID

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.net.URI
import java.net.URISyntaxException
import java.util.Date

import org.bson.types.ObjectId

class FormDataSubmittedEventProcessor(override val event: FormDataSubmittedEvent,
                                      override val database: OfflineDatabase
) : FormDataEventProcessor<FormDataSubmittedEvent>() {

    /**
     * Set only by the secondary constructor. When the primary constructor is used it stays null,
     * and apply passes that null to Json.toJson for the thing column.
     */
    var offlineThing: OfflineThing? = null

    // Builds a new submitted event for the form, using the workspace of the template from the user's roles
    @Throws(URISyntaxException::class)
    constructor(offlineThing: OfflineThing, offlineUser: OfflineUser,
                offlineFormTemplate: OfflineFormTemplate, componentsData: List<FormData.Data?>,
                database: OfflineDatabase):
            this(FormDataSubmittedEvent(
                    id = URI(NXRN(
                            resourceType = "formDataSubmittedEvent",
                            tenant = OpenBleamServices.getTenant(),
                            resourceID = ObjectId().toResourceID()
                    ).toString()),
                    `when` = Date(),
                    subject = offlineUser.toUserToSyncFragment().toUserDetailData(),
                    `object` = FormDataData(
                            id = URI(NXRN(
                                    resourceType = "formData",
                                    tenant = OpenBleamServices.getTenant(),
                                    resourceID = ObjectId().toResourceID()
                            ).toString()),
                            formTemplateId = offlineFormTemplate.id,
                            data = componentsData.filterNotNull().map {
                                // filterNotNull drops null entries, so the stored list can be
                                // shorter than componentsData. The Double floatValue is narrowed
                                // to Float here, and apply widens it back with toExactDouble. A
                                // null floatValue stays null both ways.
                                ComponentDataData(
                                        name = it.name,
                                        stringValue = it.stringValue,
                                        floatValue = it.floatValue?.toFloat(),
                                        intValue = it.intValue,
                                        boolValue = it.boolValue,
                                        stringArrayValue = it.stringArrayValue
                                )
                            },
                            createdBy = offlineUser.id,
                            creationDate = Date(),
                            lastUpdatedBy = offlineUser.id,
                            lastUpdateDate = Date()
                    ),
                    context = FormDataSubmittedContext(
                            submitter = offlineUser.toUserToSyncFragment().toUserData(),
                            formTemplate = offlineFormTemplate.toFormTemplateSyncFragment().toFormTemplateData(),
                            thing = offlineThing.toThingToSyncFragment().toThingData(),
                            templateWorkspace = offlineUser.toUserToSyncFragment().workspaceRoles.first {
                                // first throws NoSuchElementException if none of the user's
                                // workspace roles matches the template's workspaceId, so the
                                // submitter must hold a role in that workspace.
                                it.workspace.fragments.workspaceToSyncFragment.id ==
                                        offlineFormTemplate.workspaceId
                            }.workspace.fragments.workspaceToSyncFragment.let {
                                // The `!!` on createdBy.nodeId and lastUpdatedBy.nodeId throws
                                // NullPointerException when either node id is missing, which
                                // aborts building the event.
                                WorkspaceData(
                                        id = it.id,
                                        name = it.name,
                                        createdBy = it.createdBy.nodeId!!,
                                        creationDate = DateUtils.convertUtcDateTimeToDate(it.creationDate),
                                        lastUpdatedBy = it.lastUpdatedBy.nodeId!!,
                                        lastUpdateDate = DateUtils.convertUtcDateTimeToDate(it.lastUpdateDate)
                                )
                            }
                    )
            ), database) {
        // This keeps a reference to the caller's instance. apply serialises it later, so changes
        // made to that thing before apply runs appear in the stored JSON.
        this.offlineThing = offlineThing
    }

    /**
     * Returns the id of the thing the form was filled for, taken from the event context, rather
     * than the form-data id.
     */
    override fun getRelationId(): URI {
        return event.context.thing.id
    }

    /**
     * The incoming Maybe is never read. The result depends only on the event and on offlineThing.
     */
    override fun apply(`object`: Maybe<OfflineFormData>): Single<OfflineFormData> {
        // A fresh record with synced false is built on every call, so any previous state of
        // this id is replaced rather than merged. Missing submitter names fall back to "Unknown".
        val offlineFormData = OfflineFormData(
                id = event.`object`.id,
                synced = false,
                workspaceId = event.context.templateWorkspace.id,
                thingId = event.context.thing.id,
                formTemplateId = event.context.formTemplate.id,
                creationDate = event.`object`.creationDate,
                createdBy = event.`object`.createdBy,
                createdUserFirstName = event.context.submitter.firstName ?: "Unknown",
                createdUserLastName = event.context.submitter.lastName ?: "Unknown",
                formTemplate = Json.toJson(event.context.formTemplate.toFormTemplateToSyncFragment()),
                thing = Json.toJson(offlineThing?.toThingToSyncFragment()),
                data = Json.toJson(event.`object`.data.map {
                    // FormData.Data is built positionally in the order name, string, int, float,
                    // bool, array. This differs from the named order used for ComponentDataData,
                    // so changing the parameter order of FormData.Data would silently swap values.
                    FormData.Data(
                            it.name,
                            it.stringValue,
                            it.intValue,
                            it.floatValue?.let { floatValue ->
                                floatValue.toExactDouble()
                            },
                            it.boolValue,
                            it.stringArrayValue
                    )
                })
        )
        // Nothing is written to the database here; the record is only emitted.
        return Single.just(offlineFormData)
    }

    override fun revert(): Completable {
        // Deletes by event.`object`.id, the same id apply gives the record. Reverting therefore
        // removes the whole form-data row.
        return database.offlineFormDataDao().deleteById(event.`object`.id)
    }

    /**
     * Set to false here, whereas ThingEventProcessor sets it to true.
     */
    override val deleteCascade = false
}
