/*
 * Serves form data, form templates and attached file assets from the offline database, converting
 * stored rows into FormData and FormTemplate models. createFormData turns component inputs into
 * FormData.Data, stores binary inputs as asset rows referenced by "cid:<uuid>" strings, and hands
 * a FormDataSubmittedEventProcessor to eventService. getFormData and createFormData then turn
 * those references in signature and image fields back into local file paths. resolvedFormTemplate
 * builds a string context from the current user and the thing, adds URL-encoded copies of every
 * entry, and renders string component values as Mustache templates against it. Several steps block
 * on database calls inside Rx operators.
 */
package com.jalrilio.openbleam.services.offline.service.form

import com.samskivert.mustache.Mustache
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.common.data.model.form.FormData
import com.jalrilio.openbleam.services.common.data.model.form.FormTemplate
import com.jalrilio.openbleam.services.common.data.model.form.component.EditableFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.FormComponentType
import com.jalrilio.openbleam.services.common.data.request.ComponentDataInput
import com.jalrilio.openbleam.services.configuration.OfflineFeatureConfiguration
import com.jalrilio.openbleam.services.configuration.OpenBleamRemoteConfiguration
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormDataAsset
import com.jalrilio.openbleam.services.offline.service.OpenBleamOfflineServices
import com.jalrilio.openbleam.services.offline.service.event.FormDataSubmittedEventProcessor
import com.jalrilio.openbleam.services.offline.util.urlEncoded

import io.reactivex.Single

import java.io.File
import java.net.URI
import java.util.Date
import java.util.UUID

class OpenBleamOfflineForm: OpenBleamOfflineServices(), OpenBleamOfflineFormContract {

    companion object {
        /**
         * Stored asset references take the form "<prefix>:<assetId>", written by
         * saveComponentAsset and read back by resolveAsset.
         */
        const val CID_PREFIX = "cid"
        /**
         * defaultValue("") makes a template variable that the context does not supply render as an
         * empty string instead of failing the render.
         */
        private val mustacheCompiler = Mustache.compiler().defaultValue("")
    }

    /**
     * Read only by getFormTemplates to find the per-tenant template filter.
     */
    private val remoteConfiguration = OpenBleamRemoteConfiguration()

    override fun getFormDataAsset(id: String): Single<File> = offlineDatabase
            .offlineFormDataAssetDao().getOne(id).map { File(it.path) }

    /**
     * The looked-up row is converted to a Single, so an absent row ends in an error; asset
     * references are resolved before the result is emitted.
     */
    override fun getFormData(id: URI): Single<FormData> = offlineDatabase
            .offlineFormDataDao().getOne(id).toSingle()
            .map { it.toFormData() }
            .map { populateAssetFromFormData(it) }

    /**
     * Each data entry is matched to the first editable template component with the same name; if
     * none matches, first throws and the Single fails. Only signature and image picker entries are
     * rebuilt; every other field of the FormData is carried over unchanged.
     */
    private fun populateAssetFromFormData(formData: FormData): FormData {

        // Turns a "cid:<assetId>" reference into the local path of the stored asset
        fun resolveAsset(cidId: String): String? = cidId
                .takeIf { it.startsWith(CID_PREFIX) }
                ?.let {
                    // Blocking lookup by the id after the prefix, e.g. "cid:1234" is looked up as
                    // "1234" and replaced by that asset's path; a value not starting with the
                    // prefix resolves to null.
                    offlineDatabase
                            .offlineFormDataAssetDao().getOne(cidId.removePrefix("$CID_PREFIX:"))
                            .blockingGet().path
                }

        val updatedDatas = formData.data.map { data ->
            formData.formTemplate.components.first {
                (it is EditableFormComponent<*>) && (it.name == data.name)
            }.let { component ->
                (component as EditableFormComponent<*>)
            }.let { component ->
                when (component.type) {
                    // The resolved path goes into the string slot, with every other value slot
                    // null.
                    FormComponentType.SIGNATURE ->
                        FormData.Data(
                                data.name,
                                resolveAsset(data.stringValue), null, null, null, null)
                    // Each list element is resolved on its own, so an element without the prefix
                    // becomes null in the list.
                    FormComponentType.IMAGE_PICKER ->
                        FormData.Data(
                                data.name, null, null, null, null,
                                data.stringArrayValue.map {
                                    resolveAsset(it)
                                })
                    else -> data
                }
            }
        }

        return FormData(
                formData.id,
                formData.formTemplate,
                formData.linkHref,
                updatedDatas,
                formData.creationDate,
                formData.userFirstName,
                formData.userLastName)
    }

    /**
     * Unlike getFormData, these results are returned without resolving asset references.
     */
    override fun getFormDataByThing(thingId: URI): Single<List<FormData>> = offlineDatabase
            .offlineFormDataDao().findByThing(thingId)
            .map { offlineFormDatas ->
                offlineFormDatas.map {
                    it.toFormData()
                }
            }

    /**
     * The query is chosen by which bounds are present; the lower bound is inclusive and the upper
     * bound exclusive, as the parameter names state.
     */
    override fun getFormDatas(byCreationDateLT: Date?, byCreationDateGTE: Date?): Single<List<FormData>> = when {
        byCreationDateLT != null && byCreationDateGTE == null ->
            offlineDatabase.offlineFormDataDao().findByDateLessThan(byCreationDateLT)
        byCreationDateLT == null && byCreationDateGTE != null ->
            offlineDatabase.offlineFormDataDao().findByDateGreaterThan(byCreationDateGTE)
        // With both bounds, findByDateBetween takes the lower bound first, then the upper bound.
        byCreationDateLT != null && byCreationDateGTE != null ->
            offlineDatabase.offlineFormDataDao().findByDateBetween(byCreationDateGTE, byCreationDateLT)
        else -> offlineDatabase.offlineFormDataDao().findAll()
    }.map { offlineFormDatas ->
        offlineFormDatas.map {
            it.toFormData()
        }
    }

    override fun createFormData(
            formTemplateId: URI,
            thingId: URI,
            componentsData: List<ComponentDataInput<*>>,
            skipEventPersistence: Boolean): Single<FormData> {
        // The current user id is fetched by blocking, and the non-null assertion throws if it is
        // absent. Component inputs are converted inside the zipper, so binary inputs are saved as
        // asset rows only once all three lookups succeed.
        return Single.zip(
                offlineDatabase.offlineFormTemplateDao().getOne(formTemplateId),
                offlineDatabase.offlineThingDao().getOne(thingId).toSingle(),
                offlineDatabase.offlineUserDao().getOne(currentUserId.blockingGet()!!),
                { offlineFormTemplate, offlineThing, offlineUser ->
                    FormDataSubmittedEventProcessor(
                            offlineThing,
                            offlineUser,
                            offlineFormTemplate,
                            componentsData.map { componentDataInputToComponentData(it) },
                            offlineDatabase)
                }).flatMap {
            eventService.process(it, skipEventPersistence)
        }.map {
            // When event persistence is skipped, the returned record is marked synced and saved
            // right away, blocking until the update completes.
            if (skipEventPersistence) {
                it.synced = true
                offlineDatabase.offlineFormDataDao().update(it).blockingAwait()
            }
            it
        }.map{ it.toFormData() }
                .map { populateAssetFromFormData(it) }
    }

    /**
     * Templates are filtered by the remote configuration entry whose tenant matches the current
     * tenant.
     */
    override fun getFormTemplates(workspaceId: URI, thing: Thing): Single<List<FormTemplate>> = offlineDatabase
            .offlineFormTemplateDao().findByWorkspace(workspaceId)
            .map { templates ->
                val formTemplateFilter = OfflineFeatureConfiguration.value(remoteConfiguration)
                        ?.firstOrNull { it.tenant == OpenBleamServices.getTenant() }
                        ?.form_template
                        ?.filter

                val filteredTemplates = mutableListOf<FormTemplate>()
                templates.forEach { template ->
                    if (formTemplateFilter == null) {
                        filteredTemplates += template.toFormTemplate()
                    } else {
                        // Only the "labels_all" rule keeps templates; any other rule value leaves
                        // the result empty.
                        when (formTemplateFilter.thing_label) {
                            "labels_all" -> {
                                val templateLabels = template.labels
                                // Under "labels_all", a template without labels is never kept.
                                if (!templateLabels.isNullOrEmpty()) {
                                    val thingLabels = thing.labels
                                    val labels = templateLabels.intersect(thingLabels)
                                    // A template is kept only if every one of its labels appears
                                    // on the thing, e.g. template {a, b} with thing {a, b, c}
                                    // intersects to size 2 and is kept, while thing {a} gives size
                                    // 1 and drops it.
                                    if (labels.size == templateLabels.size) {
                                        filteredTemplates += template.toFormTemplate()
                                    }
                                }
                            }
                        }
                    }
                }
                filteredTemplates
            }

    /**
     * The context grows in order: empty, user entries, thing entries, then ".encoded" copies of
     * all of them; the "user." and "thing." prefixes keep the key sets apart.
     */
    override fun resolvedFormTemplate(templateId: URI, thingId: URI): Single<FormTemplate> = offlineDatabase
            .offlineFormTemplateDao().getOne(templateId).map { it.toFormTemplate() }
            .map { Pair(it, emptyMap<String, String>()) }
            .flatMap { (formTemplate, ctx) ->
                resolveUserFormTemplateContext()
                        .map { formTemplate to (ctx + it) }
            }
            .flatMap { (formTemplate, ctx) ->
                resolveThingFormTemplateContext(thingId)
                        .map { formTemplate to (ctx + it) }
            }
            .map { (formTemplate, ctx) ->
                formTemplate to enrichFormTemplateContext(ctx)
            }
            .map { (formTemplate, ctx) ->
                formTemplate.components
                        .filterIsInstance<EditableFormComponent<Any?>>()
                        .forEach { component ->
                            if (component.value != null && component.value is String) {
                                // The component of the freshly loaded template is changed in
                                // place; non-string values are left alone.
                                component.value = mustacheCompiler.compile(component.value as String)
                                        .execute(ctx)
                            }
                        }
                formTemplate
            }

    /**
     * The input is converted by the runtime type of its value, filling one value slot of
     * FormData.Data; a value of any other type yields null, which is added to the list as is.
     */
    private fun componentDataInputToComponentData(data: ComponentDataInput<*>): FormData.Data? = when (data.value) {
        is List<*> -> {
            // List inputs never carry a single string value.
            val stringValue: String? = null
            var stringArrayValue: MutableList<String> = mutableListOf()

            // For binary input, each element is a file path that is stored as an asset and
            // replaced by its reference.
            if (data.isBinaryValue) {
                (data.value as List<String>).forEach {
                    val assetId = saveComponentAsset(File(it))
                    stringArrayValue += assetId
                }
            } else {
                stringArrayValue.addAll(data.value as List<String>)
            }

            FormData.Data(
                    data.name,
                    stringValue, null, null, null,
                    stringArrayValue)
        }
        is String -> {
            // A binary string value is treated as a file path and replaced by the returned asset
            // reference.
            val stringValue = if (data.isBinaryValue)
                saveComponentAsset(File(data.value as String))
            else data.value

            FormData.Data(
                    data.name,
                    stringValue as String, null, null, null, null)
        }
        is Boolean -> FormData.Data(
                data.name, null, null, null,
                data.value as Boolean, null)
        is Int -> FormData.Data(
                data.name, null,
                data.value as Int, null, null, null)
        is Double -> FormData.Data(
                data.name, null, null,
                data.value as Double, null, null)
        else -> null
    }

    /**
     * A random UUID becomes the asset id, and the asset is recorded as unsynced with the file's
     * absolute path. Only the path is stored, so the file must stay there to be resolved later.
     * The insert blocks before the reference is returned.
     */
    private fun saveComponentAsset(value: File): String {
        val assetId = UUID.randomUUID().toString()
        val offlineAsset = OfflineFormDataAsset(
                id = assetId,
                synced = false,
                path = value.absolutePath)

        offlineDatabase.offlineFormDataAssetDao()
                .insert(offlineAsset)
                .blockingGet()

        return String.format("$CID_PREFIX:%s", assetId)
    }

    /**
     * User data comes from database rather than offlineDatabase, and each key is prefixed with
     * "user.".
     */
    private fun resolveUserFormTemplateContext(): Single<Map<String, String>> = database
            .userDao.user
            .map<Map<String, String>> {
                return@map mapOf(
                    "user.id" to it.id.toString(),
                    "user.organization.name" to it.organizationName,
                    "user.firstName" to it.firstName,
                    "user.lastName" to it.lastName,
                    "user.email" to it.email,
                    "user.phone" to it.phone,
                    "user.country" to it.country,
                    "user.avatar" to it.avatar,
                    "user.language" to it.language)
            }

    /**
     * The thing's ubcode is added only when both the bleam and its ubcode are present, and each
     * metadata attribute becomes "thing.attributes.<name>".
     */
    private fun resolveThingFormTemplateContext(thingId: URI): Single<Map<String, String>> = offlineDatabase
            .offlineThingDao().getOne(thingId).toSingle()
            .map { it.toThing() }
            .map {
                val ctx = mutableMapOf<String, String>()
                ctx["thing.id"] = it.id.toString()
                ctx["thing.workspace.id"] = it.workspaceId.toString()
                ctx["thing.name"] = it.name
                ctx["thing.image"] = it.image_url
                it.bleam?.ubcode?.let { ubcode ->
                    ctx["thing.ubcode"] = ubcode
                }
                it.metadataAttributes?.forEach { (name, value) ->
                    ctx["thing.attributes.$name"] = value
                }
                return@map ctx.toMap()
            }

    /**
     * Every entry is kept and gains a URL-encoded copy under the key plus ".encoded", e.g.
     * "thing.name" also yields "thing.name.encoded".
     */
    private fun enrichFormTemplateContext(ctx: Map<String, String>): Map<String, String> {
        val encoded = mutableMapOf<String, String>()

        ctx.forEach {
            val (key, value) = Pair("${it.key}.encoded", it.value.urlEncoded())
            encoded[key] = value
        }

        return ctx + encoded
    }
}
