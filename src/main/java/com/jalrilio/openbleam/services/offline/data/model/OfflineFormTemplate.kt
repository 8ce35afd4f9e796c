/*
 * Converts a form template between four shapes: the raw JSON text kept for offline storage, the
 * generated GraphQL fragment FormTemplateToSyncFragment, the UI-side FormTemplate with its
 * BaseFormComponent list, and the event-side FormTemplateData with ComponentData entries.
 * OfflineFormTemplate keeps the untouched JSON text next to a few fields copied out of it (id,
 * workspace, revision, labels), and turns that text back into the fragment through Gson whenever
 * asked. From the fragment, toFormTemplate and toFormTemplateData each switch on ComponentType and
 * read the matching typed sub-fragment. toFormTemplateToSyncFragment goes the other way,
 * rebuilding every nested sub-fragment from a ComponentData. Both directions must agree on which
 * typed slot carries a component's settings and which carries its current value, or values are
 * lost on a round trip.
 */
package com.jalrilio.openbleam.services.offline.data.model

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment.FormTemplateToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment.I18NStringFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.BarcodeType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.ComponentType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.DatePickerType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.ImagePickerSource
import com.jalrilio.openbleam.services.common.data.model.form.FormTemplate
import com.jalrilio.openbleam.services.common.data.model.form.component.BarcodeFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.BaseFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.CheckboxFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.Combination
import com.jalrilio.openbleam.services.common.data.model.form.component.CompositePicker
import com.jalrilio.openbleam.services.common.data.model.form.component.CompositePickersFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.DatePickerFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.DividerFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.ImageFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.ImagePickerFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.InputNumericFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.InputTextFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.SelectPickerFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.SelectPickerOption
import com.jalrilio.openbleam.services.common.data.model.form.component.SignatureFormComponent
import com.jalrilio.openbleam.services.common.data.model.form.component.TextFormComponent
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.common.utils.toExactDouble
import com.jalrilio.openbleam.services.offline.data.event.data.BarcodeComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.CheckBoxComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.ComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.CompositePickersCombinationData
import com.jalrilio.openbleam.services.offline.data.event.data.CompositePickersComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.CompositePickersPickerData
import com.jalrilio.openbleam.services.offline.data.event.data.DatePickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.DividerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.FormTemplateData
import com.jalrilio.openbleam.services.offline.data.event.data.I18NStringData
import com.jalrilio.openbleam.services.offline.data.event.data.ImageComponentComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.ImagePickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.InputNumericComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.InputTextComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.InputTextType
import com.jalrilio.openbleam.services.offline.data.event.data.SelectPickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.SelectPickerOptionComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.SignatureComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.TextComponentComponentData
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI
import java.net.URISyntaxException
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the full template JSON in data plus a few fields copied out of it, so they can be read
 * without parsing. Nothing here checks that the copies match what data holds, so every builder
 * must fill both from the same source, as new and toOfflineFormTemplate do.
 */
data class OfflineFormTemplate(
        val id: URI,
        val workspaceId: URI,
        val revision: Int,
        val labels: List<String>?,
        val data: String
) {

    /**
     * Parses data again on every call, with nothing cached, so a caller needing the fragment
     * several times pays for each parse. JSON that is malformed or does not fit the fragment fails
     * here with a Gson exception.
     */
    fun toFormTemplateSyncFragment(): FormTemplateToSyncFragment {
        return Json.gson.fromJson(data, object : TypeToken<FormTemplateToSyncFragment>() {}.type)
    }

    /**
     * Builds the UI model in one pass over the fragment's components, in fragment order, keeping
     * only the components it can map. Revision, workspace and template labels are not carried into
     * the result.
     */
    fun toFormTemplate(): FormTemplate {
        // Parsed once and reused for both the component loop and the title loop below.
        val formTemplateToSyncFragment = toFormTemplateSyncFragment()
        // Holds only the components that were mapped. Skipped ones leave no gap in the list, but
        // each kept component still carries its own order value from the fragment.
        val components = ArrayList<BaseFormComponent>()

        for (component in formTemplateToSyncFragment.components) {
            // Stays null when the type has no branch or the typed sub-fragment it needs is
            // missing, and the null check after the when then drops the component.
            var affectedComponent: BaseFormComponent? = null
            val editable = component.asEditable
            // A component with no editable sub-fragment is treated as display-only. An editable
            // type such as CHECKBOX that arrives without asEditable falls into the else branch
            // here and is dropped.
            if (editable == null) {
                when (component.type) {
                    ComponentType.DIVIDER -> affectedComponent = DividerFormComponent()
                    // Image urls are passed on as they are, so a missing asImage gives an image
                    // component with null urls rather than a skipped one.
                    ComponentType.IMAGE -> affectedComponent = ImageFormComponent(component.asImage?.urls)
                    ComponentType.TEXT -> affectedComponent = TextFormComponent()
                    else -> {}
                }
            } else {
                // Most branches below read two slots of the editable sub-fragment: a type-specific
                // one (asDatePicker, asBarcode and so on) for settings, and a value slot whose
                // kind depends on the type. Only the slot named in let decides whether a component
                // is created; a missing value slot just gives a null value.
                when (component.type) {
                    ComponentType.CHECKBOX -> {
                        // Checkbox has no settings slot of its own. The boolean value slot both
                        // decides creation and supplies name, mandatory, readOnly and the value.
                        editable.asBoolEditableValue?.let { itCheckbox ->
                            affectedComponent = CheckboxFormComponent(
                                    itCheckbox.name,
                                    itCheckbox.mandatory,
                                    itCheckbox.readOnly,
                                    editable.asBoolEditableValue?.boolValue
                            )
                        }
                    }
                    ComponentType.DATE_PICKER -> {
                        // The picker type is matched by enum constant name. A raw value with no
                        // constant of the same name in DatePickerFormComponent.DatePickerType
                        // makes valueOf throw IllegalArgumentException, which aborts the whole
                        // conversion, not just this component.
                        editable.asDatePicker?.let { itDatePicker ->
                            affectedComponent = DatePickerFormComponent(
                                    itDatePicker.name,
                                    itDatePicker.mandatory,
                                    itDatePicker.readOnly,
                                    editable.asStringEditableValue?.stringValue,
                                    DatePickerFormComponent.DatePickerType.valueOf(itDatePicker.datePickerType.rawValue)
                            )
                        }
                    }
                    ComponentType.IMAGE_PICKER -> {
                        // Unlike the other branches, an image picker whose sources are null or
                        // empty produces no component at all, even when the picker slot itself is
                        // present.
                        editable.asImagePicker?.let { itImagePicker ->
                            if (itImagePicker.sources != null && !itImagePicker.sources!!.isEmpty()) {
                                // Sources are mapped one by one by constant name into the UI enum.
                                // An unknown name throws from valueOf instead of being skipped.
                                val sources = ArrayList<ImagePickerFormComponent.ImagePickerSource>()

                                for (source in itImagePicker.sources!!)
                                    sources.add(ImagePickerFormComponent.ImagePickerSource.valueOf(source.rawValue))

                                // The chosen images come from the string-array value slot, and a
                                // missing maxImages becomes 0. What 0 means is left to
                                // ImagePickerFormComponent.
                                affectedComponent = ImagePickerFormComponent(
                                        itImagePicker.name,
                                        itImagePicker.mandatory,
                                        itImagePicker.readOnly,
                                        editable.asStringArrayEditableValue?.values,
                                        sources,
                                        itImagePicker.maxImages ?: 0
                                )
                            }
                        }
                    }
                    ComponentType.INPUT_NUMERIC -> {
                        // Min, max and step come from the settings slot, and the entered number
                        // comes from the float value slot. Any of them may be null and is passed
                        // on as is.
                        editable.asInputNumeric?.let { itInputNumeric ->
                            affectedComponent = InputNumericFormComponent(
                                    itInputNumeric.name,
                                    itInputNumeric.mandatory,
                                    itInputNumeric.readOnly,
                                    editable.asFloatEditableValue?.floatValue,
                                    itInputNumeric.min,
                                    itInputNumeric.max,
                                    itInputNumeric.step
                            )
                        }
                    }
                    ComponentType.INPUT_TEXT -> {
                        // The input text type is passed on as its raw string, not as an enum, so
                        // no name match can fail here, unlike the date picker and barcode
                        // branches.
                        editable.asInputText?.let { itInputText ->
                            affectedComponent = InputTextFormComponent(
                                    itInputText.name,
                                    itInputText.mandatory,
                                    itInputText.readOnly,
                                    editable.asStringEditableValue?.stringValue,
                                    itInputText.inputTextType.rawValue
                            )
                        }
                    }
                    ComponentType.SELECT_PICKER -> {
                        editable.asSelectPicker?.let { itSelectPicker ->
                            val options = ArrayList<SelectPickerOption>()

                            // Options keep the fragment's order in the list, while each option's
                            // labels go into an unordered HashMap.
                            for (option in itSelectPicker.options) {
                                val labels = HashMap<String, String>()

                                // Labels are keyed by language. An entry without a language is
                                // dropped, and a later entry with the same language overwrites an
                                // earlier one. Example: labels [(fr, A), (null, B), (fr, C)] give
                                // {fr=C}.
                                for (optionLabel in option.label) {
                                    val optionI18NFragment = optionLabel.fragments.i18NStringFragment
                                    if (optionI18NFragment.language != null)
                                        labels[optionI18NFragment.language!!] = optionI18NFragment.value
                                }

                                options.add(SelectPickerOption(option.value, labels))
                            }

                            affectedComponent = SelectPickerFormComponent(
                                    itSelectPicker.name,
                                    itSelectPicker.mandatory,
                                    itSelectPicker.readOnly,
                                    editable.asStringEditableValue?.stringValue,
                                    options
                            )
                        }
                    }
                    ComponentType.COMPOSITE_PICKERS -> {
                        // Combinations are copied in order as value and combination pairs. Pickers
                        // are rebuilt one by one with their own labels and options.
                        editable.asCompositePickers?.let { itCompositePickers ->
                            val combinations = itCompositePickers.combinations.map { combination ->
                                Combination(combination.value, combination.combination)
                            }

                            val pickers = ArrayList<CompositePicker>()
                            for (picker in itCompositePickers.pickers) {
                                // Unlike the select picker branch, keys here are nullable, so a
                                // label without a language is kept under a null key instead of
                                // being dropped. A repeated language still overwrites, so the last
                                // entry wins.
                                val pickerLabels = HashMap<String?, String>()
                                for (pickerLabel in picker.label) {
                                    val pickerI18NFragment = pickerLabel.fragments.i18NStringFragment
                                    pickerLabels[pickerI18NFragment.language] = pickerI18NFragment.value
                                }

                                val pickerOptions = ArrayList<SelectPickerOption>()
                                for (option in picker.options) {
                                    // A LinkedHashMap keeps option labels in fragment order, while
                                    // the picker labels above use a HashMap.
                                    val labels = LinkedHashMap<String?, String>()

                                    for (optionLabel in option.label) {
                                        val optionI18NFragment = optionLabel.fragments.i18NStringFragment
                                        labels[optionI18NFragment.language] = optionI18NFragment.value
                                    }

                                    pickerOptions.add(SelectPickerOption(option.value, labels))
                                }

                                // toMap copies the picker labels into a new read-only map, so
                                // later changes to pickerLabels would not reach the picker.
                                pickers.add(CompositePicker(pickerLabels.toMap(), pickerOptions))
                            }

                            affectedComponent = CompositePickersFormComponent(
                                    itCompositePickers.name,
                                    itCompositePickers.mandatory,
                                    itCompositePickers.readOnly,
                                    editable.asStringEditableValue?.stringValue,
                                    combinations,
                                    pickers
                            )
                        }
                    }
                    ComponentType.SIGNATURE -> {
                        // Signature has no settings slot either. The string value slot decides
                        // creation and supplies both the flags and the stored value.
                        editable.asStringEditableValue?.let { itSignature ->
                            affectedComponent = SignatureFormComponent(
                                    itSignature.name,
                                    itSignature.mandatory,
                                    itSignature.readOnly,
                                    editable.asStringEditableValue?.stringValue
                            )
                        }
                    }
                    ComponentType.BARCODE -> {
                        // Every listed barcode type needs a BarcodeFormComponent.BarcodeType
                        // constant of the same name. Otherwise valueOf throws and the whole
                        // conversion fails.
                        editable.asBarcode?.let { itBarcode ->
                            val barcodeTypes = ArrayList<BarcodeFormComponent.BarcodeType>()

                            for (barcodeType in itBarcode.barcodeTypes)
                                barcodeTypes.add(BarcodeFormComponent.BarcodeType.valueOf(barcodeType.rawValue))

                            affectedComponent = BarcodeFormComponent(
                                    itBarcode.name,
                                    itBarcode.mandatory,
                                    itBarcode.readOnly,
                                    editable.asStringEditableValue?.stringValue,
                                    barcodeTypes
                            )
                        }
                    }
                    else -> {}
                }
            }

            // Order and labels are set after construction because none of the constructors above
            // take them. This runs for every mapped component, editable or not.
            if (affectedComponent != null) {
                affectedComponent!!.order = component.order

                // Component labels follow the same rule as select picker options: entries with a
                // null language are dropped, and for a repeated language the last one wins. An
                // empty-string language is not null, so it is kept under the key "".
                val componentLabels: HashMap<String, String> = HashMap()
                for (componentLabel in component.label) {
                    val componentI18NFragment = componentLabel.fragments.i18NStringFragment
                    if (componentI18NFragment.language != null)
                        componentLabels[componentI18NFragment.language!!] = componentI18NFragment.value
                }

                affectedComponent!!.labels = componentLabels

                components.add(affectedComponent!!)
            }
        }

        // Titles are keyed by language like labels, with the fallback rule noted below. Example:
        // [(null, A), (en, B)] gives {en=B}, because A is first stored as en and then overwritten.
        // [(en, B), (null, A)] also gives {en=B}, because A keeps no language and is skipped.
        val titles: HashMap<String, String> = HashMap()
        for (title in formTemplateToSyncFragment.title) {
            var titleLanguage: String? = title.fragments.i18NStringFragment.language
            // A title without language is taken as English unless an English title already exists
            if (TextUtils.isEmpty(titleLanguage) && !titles.containsKey("en"))
                titleLanguage = "en"
            // TextUtils.isEmpty is true for both null and "", so an empty-string language is
            // treated like a missing one here. The component label loop above treats these two
            // cases differently.
            if (!TextUtils.isEmpty(titleLanguage)) titles[titleLanguage!!] = title.fragments.i18NStringFragment.value
        }

        // The name is not a constructor argument, so it is assigned after construction.
        val formTemplate = FormTemplate(formTemplateToSyncFragment.id, titles, components)
        formTemplate.name = formTemplateToSyncFragment.name
        return formTemplate
    }

    companion object {
        @Throws(URISyntaxException::class, JSONException::class)
        fun new(data: String): OfflineFormTemplate {
            // JSONObject throws JSONException for text that is not a JSON object. Each get call
            // below also throws it for a missing key or a wrong type, so id, revision,
            // workspace.nodeId and labels are all required.
            val formTemplateJson = JSONObject(data)
            // URI throws URISyntaxException if the id string is not a valid URI.
            val id = URI(formTemplateJson.getString("id"))
            // getInt accepts a JSON number or a string holding a number; anything else throws
            // JSONException.
            val revision = formTemplateJson.getInt("revision")
            // The workspace id is nested: it is the nodeId of the workspace object, not a
            // top-level key.
            val workspaceId = URI(
                    formTemplateJson.getJSONObject("workspace")
                            .getString("nodeId"))

            val labels = ArrayList<String>()
            // An empty labels array gives an empty list, never null, even though the field type
            // allows null.
            val labelsJson = formTemplateJson.getJSONArray("labels")
            if (labelsJson.length() > 0)
                for (i in 0 until labelsJson.length())
                    // Each element is turned into a string. A string element is copied as is, a
                    // number such as 5 becomes "5", and a nested object becomes its JSON text.
                    labels.add(labelsJson.get(i).toString())

            // The original text is stored unchanged as data, so toFormTemplateSyncFragment later
            // parses this same document with Gson.
            return OfflineFormTemplate(id, workspaceId, revision, labels, data)
        }
    }
}

/**
 * Works the other way from toFormTemplateSyncFragment: the whole fragment is written with
 * Json.toJson as the stored data, while id, workspace node id, revision and labels are copied
 * straight from the fragment. The round trip works only if Json.gson can read back what
 * Json.toJson writes.
 */
fun FormTemplateToSyncFragment.toOfflineFormTemplate() = OfflineFormTemplate(
    id,
    workspace.nodeId,
    revision,
    labels,
    Json.toJson(this)
)

/**
 * Copies a component's labels into I18NStringData in order, keeping entries whose language is
 * null, unlike toFormTemplate.
 */
private fun FormTemplateToSyncFragment.Component.label() = label.map {
    I18NStringData(
        language = it.fragments.i18NStringFragment.language,
        value = it.fragments.i18NStringFragment.value
    )
}

/**
 * The inverse of label for the component-level label list. Label16 is the label class used by the
 * generated Component type, and each leading "I18NString" is the type name that the fragment class
 * carries.
 */
private fun ComponentData.labelFragment() = label.map {
    FormTemplateToSyncFragment.Label16(
        "I18NString",
        FormTemplateToSyncFragment.Label16.Fragments(
            I18NStringFragment(
                "I18NString",
                it.language,
                it.value
            )
        )
    )
}

/**
 * Maps the fragment into the event model field by field. Editable components read their flags
 * through asEditable!!, so a component of an editable type whose asEditable is null throws
 * NullPointerException. That aborts the whole conversion, whereas toFormTemplate would skip the
 * component.
 */
fun FormTemplateToSyncFragment.toFormTemplateData(): FormTemplateData {
    val formTemplateId = id
    val formTemplateName = name
    // Titles keep their order and their null languages. The English fallback used in
    // toFormTemplate is not applied here.
    val formTemplateTitle = title.map {
        with(it.fragments.i18NStringFragment) { I18NStringData(language, value) }
    }
    val formTemplateRevision = revision
    val formTemplateWorkspaceId = workspace.nodeId
    // mapNotNull drops components whose type has no branch below, because the else branch gives
    // null.
    val formTemplateComponents = components.mapNotNull { component ->
        when (component.type) {
            // The barcode value is read from the string value slot through safe calls and may be
            // null, while the asBarcode settings slot is forced with !!.
            ComponentType.BARCODE -> BarcodeComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringEditableValue?.stringValue,
                barcodeTypes = component.asEditable!!.asBarcode!!.barcodeTypes.map {
                    // The fully qualified name selects the event-side BarcodeType, since the short
                    // name BarcodeType is the imported generated enum. The match is by constant
                    // name.
                    com.jalrilio.openbleam.services.offline.data.event.data.BarcodeType.valueOf(it.rawValue)
                }
            )
            // The checkbox value comes from the boolean value slot and may be null.
            ComponentType.CHECKBOX -> CheckBoxComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asBoolEditableValue?.boolValue
            )
            ComponentType.COMPOSITE_PICKERS -> CompositePickersComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringEditableValue?.stringValue,
                pickers = component.asEditable!!.asCompositePickers!!.pickers.map {
                    // Each picker keeps its label list and option list in fragment order,
                    // including labels whose language is null.
                    CompositePickersPickerData(
                        label = it.label.map {
                            with(it.fragments.i18NStringFragment) { I18NStringData(language, value) }
                        },
                        options = it.options.map {
                            SelectPickerOptionComponentData(
                                label = it.label.map {
                                    with(it.fragments.i18NStringFragment) {
                                        I18NStringData(language, value)
                                    }
                                },
                                value = it.value
                            )
                        }
                    )
                },
                combinations = component.asEditable!!.asCompositePickers!!.combinations.map {
                    // Combinations are copied as value and combination pairs, in order.
                    CompositePickersCombinationData(value = it.value, combination = it.combination)
                }
            )
            // The date picker type is converted by constant name into DatePickerComponentData's
            // own enum. A name without a match throws.
            ComponentType.DATE_PICKER -> DatePickerComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringEditableValue?.stringValue,
                datePickerType = DatePickerComponentData.DatePickerType.valueOf(
                    component.asEditable!!.asDatePicker!!.datePickerType.rawValue
                )
            )
            // Divider and text carry only label and order. Nothing else from the component is read
            // for them.
            ComponentType.DIVIDER -> DividerComponentData(
                label = component.label(),
                order = component.order
            )
            // Image requires asImage to be present; if it is missing, !! throws.
            ComponentType.IMAGE -> ImageComponentComponentData(
                label = component.label(),
                order = component.order,
                urls = component.asImage!!.urls
            )
            // Unlike the other editable branches, a missing image picker slot is tolerated:
            // maxImages stays null and sources becomes an empty list through orEmpty. The flags
            // still need asEditable.
            ComponentType.IMAGE_PICKER -> ImagePickerComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringArrayEditableValue?.values,
                maxImages = component.asEditable?.asImagePicker?.maxImages,
                sources = component.asEditable?.asImagePicker?.sources?.map {
                    ImagePickerComponentData.ImagePickerSource.valueOf(it.rawValue)
                }.orEmpty()
            )
            // All four numbers are narrowed to Float. For example, a value of 0.1 becomes the
            // nearest Float, which is not exactly 0.1.
            ComponentType.INPUT_NUMERIC -> InputNumericComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asFloatEditableValue?.floatValue?.toFloat(),
                min = component.asEditable?.asInputNumeric?.min?.toFloat(),
                max = component.asEditable?.asInputNumeric?.max?.toFloat(),
                step = component.asEditable?.asInputNumeric?.step?.toFloat()
            )
            // The input text type string is matched by constant name against the event-side
            // InputTextType; no match means valueOf throws.
            ComponentType.INPUT_TEXT -> InputTextComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringEditableValue?.stringValue,
                inputTextType = InputTextType.valueOf(
                    component.asEditable!!.asInputText!!.inputTextType.rawValue
                )
            )
            // Options keep their order and their label lists, including labels with a null
            // language.
            ComponentType.SELECT_PICKER -> SelectPickerComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringEditableValue?.stringValue,
                options = component.asEditable!!.asSelectPicker!!.options.map {
                    SelectPickerOptionComponentData(
                        label = it.label.map {
                            with(it.fragments.i18NStringFragment) { I18NStringData(language, value) }
                        },
                        value = it.value
                    )
                }
            )
            // Signature reads only the string value slot, since it has no settings slot.
            ComponentType.SIGNATURE -> SignatureComponentData(
                label = component.label(),
                order = component.order,
                name = component.asEditable!!.name,
                mandatory = component.asEditable!!.mandatory,
                readOnly = component.asEditable!!.readOnly,
                value = component.asEditable?.asStringEditableValue?.stringValue
            )
            ComponentType.TEXT -> TextComponentComponentData(
                label = component.label(),
                order = component.order
            )
            else -> null
        }
    }
    // toSet removes duplicate labels and keeps first-seen order. For example, [b, a, b] becomes
    // {b, a}.
    val formTemplateLabels = labels.toSet()
    // The creator and last updater ids are forced with !!, so a fragment with a null nodeId on
    // either one throws NullPointerException.
    val formTemplateCreatedById = createdBy.nodeId!!
    // The creation and update date strings from the fragment are turned into Date values through
    // DateUtils.
    val formTemplateCreatedOn = DateUtils.convertUtcDateTimeToDate(creationDate)
    val formTemplateLastUpdatedById = lastUpdatedBy.nodeId!!
    val formTemplateLastUpdatedOn = DateUtils.convertUtcDateTimeToDate(lastUpdateDate)
    return FormTemplateData(
        id = formTemplateId,
        name = formTemplateName,
        title = formTemplateTitle,
        workspace = formTemplateWorkspaceId,
        revision = formTemplateRevision,
        components = formTemplateComponents,
        labels = formTemplateLabels,
        createdBy = formTemplateCreatedById,
        creationDate = formTemplateCreatedOn,
        lastUpdatedBy = formTemplateLastUpdatedById,
        lastUpdateDate = formTemplateLastUpdatedOn
    )
}

/**
 * Rebuilds the generated fragment from the event model so it can be stored or serialized again.
 * Each editable component is written out at several levels: the top-level Component, its
 * AsEditable, and inside that a settings slot and a value slot, all repeating the same label,
 * order, mandatory, readOnly and name. Arguments are positional, so each null marks a slot that
 * does not apply to that type, and moving an argument changes which slot it fills.
 */
fun FormTemplateData.toFormTemplateToSyncFragment(): FormTemplateToSyncFragment {
    val formTemplateId = id
    val formTemplateName = name
    // Title order is kept, and a null language stays null. Titles that toFormTemplate would file
    // under English are left unchanged here.
    val formTemplateTitle = title.map {
        FormTemplateToSyncFragment.Title(
            "I18NString",
            FormTemplateToSyncFragment.Title.Fragments(
                I18NStringFragment("I18NString", it.language, it.value)
            )
        )
    }
    val formTemplateRevision = revision
    // The workspace edge gets a fixed type name and the stored workspace id.
    val formTemplateWorkspace = FormTemplateToSyncFragment.Workspace("WorkspaceEdge", workspace)
    // After the five shared fields (label, order, mandatory, readOnly, name), every AsEditable
    // below gets eleven slots, filled in this order: input text, input numeric, select picker,
    // composite pickers, date picker, image picker, barcode, string-array value, string value,
    // boolean value, float value. Each branch sets its settings slot and its value slot and passes
    // null for the rest. Components keep their list order and none are filtered out.
    val formTemplateComponents = components.map {
        // This when has no else branch, which Kotlin accepts only when every subtype of
        // ComponentData has a branch. Adding a subtype means adding a branch here.
        when (it) {
            is BarcodeComponentData -> FormTemplateToSyncFragment.Component(
                "Barcode",
                ComponentType.BARCODE,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "Barcode",
                    ComponentType.BARCODE,
                    it.label.map {
                        // Inside these nested lambdas, it names the label entry and hides the
                        // component. Once the map call closes, the outer it is back in scope,
                        // which is why it.order below refers to the component again.
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsBarcode(
                        "Barcode",
                        ComponentType.BARCODE,
                        it.label.map {
                            // Each nested fragment has its own generated label class (Label10
                            // here, Label15 for AsEditable, Label12 for the string value slot), so
                            // the same label list is rebuilt once for each class.
                            FormTemplateToSyncFragment.Label10(
                                "I18NString",
                                FormTemplateToSyncFragment.Label10.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.barcodeTypes.map {
                            // Barcode types go back into the generated enum by constant name, so
                            // the event enum and the generated enum must share constant names for
                            // this to succeed.
                            BarcodeType.valueOf(it.name)
                        }
                    ),
                    null,
                    FormTemplateToSyncFragment.AsStringEditableValue(
                        "Barcode",
                        ComponentType.BARCODE,
                        it.label.map {
                            // The stored value goes into the string value slot, which is the slot
                            // that toFormTemplate and toFormTemplateData read for barcodes.
                            FormTemplateToSyncFragment.Label12(
                                "I18NString",
                                FormTemplateToSyncFragment.Label12.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null
                )
            )
            is CheckBoxComponentData -> FormTemplateToSyncFragment.Component(
                "Checkbox",
                ComponentType.CHECKBOX,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "Checkbox",
                    ComponentType.CHECKBOX,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsBoolEditableValue(
                        "Checkbox",
                        ComponentType.CHECKBOX,
                        it.label.map {
                            // Checkbox fills only the boolean value slot. toFormTemplate requires
                            // that slot before it creates a checkbox, and this type has no
                            // settings slot.
                            FormTemplateToSyncFragment.Label13(
                                "I18NString",
                                FormTemplateToSyncFragment.Label13.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null
                )
            )
            is CompositePickersComponentData -> FormTemplateToSyncFragment.Component(
                "CompositePickers",
                ComponentType.COMPOSITE_PICKERS,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "CompositePickers",
                    ComponentType.COMPOSITE_PICKERS,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsCompositePickers(
                        "CompositePickers",
                        ComponentType.COMPOSITE_PICKERS,
                        it.label.map {
                            // Composite pickers fill the fourth slot with their settings and the
                            // string value slot with the current value.
                            FormTemplateToSyncFragment.Label5(
                                "I18NString",
                                FormTemplateToSyncFragment.Label5.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.combinations.map {
                            FormTemplateToSyncFragment.Combination(
                                "CompositePickersCombination",
                                it.value,
                                it.combination as List<String>
                            )
                        },
                        it.pickers.map {
                            // Pickers are rebuilt with their labels and options. Each uses its own
                            // generated label class: Label6 for the picker and Label7 for its
                            // options.
                            FormTemplateToSyncFragment.Picker(
                                "CompositePicker",
                                it.label.map {
                                    FormTemplateToSyncFragment.Label6(
                                        "I18NString",
                                        FormTemplateToSyncFragment.Label6.Fragments(
                                            I18NStringFragment("I18NString", it.language, it.value)
                                        )
                                    )
                                },
                                it.options.map {
                                    FormTemplateToSyncFragment.Option1(
                                        "SelectPickerOption",
                                        it.label.map {
                                            FormTemplateToSyncFragment.Label7(
                                                "I18NString",
                                                FormTemplateToSyncFragment.Label7.Fragments(
                                                    I18NStringFragment("I18NString", it.language, it.value)
                                                )
                                            )
                                        },
                                        it.value
                                    )
                                }
                            )
                        },
                        it.value
                    ),
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsStringEditableValue(
                        "CompositePickers",
                        ComponentType.COMPOSITE_PICKERS,
                        it.label.map {
                            FormTemplateToSyncFragment.Label12(
                                "I18NString",
                                FormTemplateToSyncFragment.Label12.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null
                )
            )
            is DatePickerComponentData -> FormTemplateToSyncFragment.Component(
                "DatePicker",
                ComponentType.DATE_PICKER,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "DatePicker",
                    ComponentType.DATE_PICKER,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsDatePicker(
                        "DatePicker",
                        ComponentType.DATE_PICKER,
                        it.label.map {
                            // The date picker type is matched back by constant name into the
                            // generated DatePickerType.
                            FormTemplateToSyncFragment.Label8(
                                "I18NString",
                                FormTemplateToSyncFragment.Label8.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        DatePickerType.valueOf(it.datePickerType.name)
                    ),
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsStringEditableValue(
                        "DatePicker",
                        ComponentType.DATE_PICKER,
                        it.label.map {
                            FormTemplateToSyncFragment.Label12(
                                "I18NString",
                                FormTemplateToSyncFragment.Label12.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null
                )
            )
            is DividerComponentData -> FormTemplateToSyncFragment.Component(
                "Divider",
                ComponentType.DIVIDER,
                it.labelFragment(),
                it.order,
                null,
                null
            )
            is ImageComponentComponentData -> FormTemplateToSyncFragment.Component(
                "Image",
                ComponentType.IMAGE,
                it.labelFragment(),
                it.order,
                FormTemplateToSyncFragment.AsImage(
                    "Image",
                    ComponentType.IMAGE,
                    it.label.map {
                        // Image is the only non-editable type with a sub-fragment. It fills the
                        // slot before AsEditable and leaves AsEditable null, which toFormTemplate
                        // reads as a display-only component. Divider and text leave both slots
                        // null.
                        FormTemplateToSyncFragment.Label(
                            "I18NString",
                            FormTemplateToSyncFragment.Label.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.urls
                ),
                null
            )
            is ImagePickerComponentData -> FormTemplateToSyncFragment.Component(
                "ImagePicker",
                ComponentType.IMAGE_PICKER,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "ImagePicker",
                    ComponentType.IMAGE_PICKER,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsImagePicker(
                        "ImagePicker",
                        ComponentType.IMAGE_PICKER,
                        it.label.map {
                            // Sources go back by constant name. maxImages passes through
                            // unchanged, so a null here stays null, whereas toFormTemplate would
                            // turn it into 0.
                            FormTemplateToSyncFragment.Label9(
                                "I18NString",
                                FormTemplateToSyncFragment.Label9.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.sources.map { ImagePickerSource.valueOf(it.name) },
                        it.maxImages
                    ),
                    null,
                    FormTemplateToSyncFragment.AsStringArrayEditableValue(
                        "ImagePicker",
                        ComponentType.IMAGE_PICKER,
                        it.label.map {
                            // The chosen images go into the string-array value slot, the eighth of
                            // the eleven slots.
                            FormTemplateToSyncFragment.Label11(
                                "I18NString",
                                FormTemplateToSyncFragment.Label11.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null,
                    null
                )
            )
            is InputNumericComponentData -> FormTemplateToSyncFragment.Component(
                "InputNumeric",
                ComponentType.INPUT_NUMERIC,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "InputNumeric",
                    ComponentType.INPUT_NUMERIC,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    FormTemplateToSyncFragment.AsInputNumeric(
                        "InputNumeric",
                        ComponentType.INPUT_NUMERIC,
                        it.label.map {
                            // min, max and step go back through toExactDouble from the common
                            // utils.
                            FormTemplateToSyncFragment.Label2(
                                "I18NString",
                                FormTemplateToSyncFragment.Label2.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.min?.toExactDouble(),
                        it.max?.toExactDouble(),
                        it.step?.toExactDouble()
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsFloatEditableValue(
                        "InputNumeric",
                        ComponentType.INPUT_NUMERIC,
                        it.label.map {
                            FormTemplateToSyncFragment.Label14(
                                "I18NString",
                                FormTemplateToSyncFragment.Label14.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value?.toDouble()
                    )
                )
            )
            is InputTextComponentData -> FormTemplateToSyncFragment.Component(
                "InputText",
                ComponentType.INPUT_TEXT,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "InputText",
                    ComponentType.INPUT_TEXT,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    FormTemplateToSyncFragment.AsInputText(
                        "InputText",
                        ComponentType.INPUT_TEXT,
                        it.label.map {
                            // The fully qualified generated InputTextType is used because the
                            // short name InputTextType is the imported event-side enum. The match
                            // is by constant name.
                            FormTemplateToSyncFragment.Label1(
                                "I18NString",
                                FormTemplateToSyncFragment.Label1.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.InputTextType.valueOf(
                            it.inputTextType.name
                        )
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsStringEditableValue(
                        "InputText",
                        ComponentType.INPUT_TEXT,
                        it.label.map {
                            FormTemplateToSyncFragment.Label12(
                                "I18NString",
                                FormTemplateToSyncFragment.Label12.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null
                )
            )
            is SelectPickerComponentData -> FormTemplateToSyncFragment.Component(
                "SelectPicker",
                ComponentType.SELECT_PICKER,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "SelectPicker",
                    ComponentType.SELECT_PICKER,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsSelectPicker(
                        "SelectPicker",
                        ComponentType.SELECT_PICKER,
                        it.label.map {
                            // Select picker options map back with the generated Option type and
                            // Label4 for option labels, keeping option order.
                            FormTemplateToSyncFragment.Label3(
                                "I18NString",
                                FormTemplateToSyncFragment.Label3.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.options.map {
                            // The type-name string here is "Option", while composite picker
                            // options use "SelectPickerOption".
                            FormTemplateToSyncFragment.Option(
                                "Option",
                                it.label.map {
                                    FormTemplateToSyncFragment.Label4(
                                        "I18NString",
                                        FormTemplateToSyncFragment.Label4.Fragments(
                                            I18NStringFragment("I18NString", it.language, it.value)
                                        )
                                    )
                                },
                                it.value
                            )
                        }
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsStringEditableValue(
                        "SelectPicker",
                        ComponentType.SELECT_PICKER,
                        it.label.map {
                            FormTemplateToSyncFragment.Label12(
                                "I18NString",
                                FormTemplateToSyncFragment.Label12.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null
                )
            )
            is SignatureComponentData -> FormTemplateToSyncFragment.Component(
                "Signature",
                ComponentType.SIGNATURE,
                it.labelFragment(),
                it.order,
                null,
                FormTemplateToSyncFragment.AsEditable(
                    "Signature",
                    ComponentType.SIGNATURE,
                    it.label.map {
                        FormTemplateToSyncFragment.Label15(
                            "I18NString",
                            FormTemplateToSyncFragment.Label15.Fragments(
                                I18NStringFragment("I18NString", it.language, it.value)
                            )
                        )
                    },
                    it.order,
                    it.mandatory,
                    it.readOnly,
                    it.name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    FormTemplateToSyncFragment.AsStringEditableValue(
                        "Signature",
                        ComponentType.SIGNATURE,
                        it.label.map {
                            // Signature fills only the string value slot, which is what
                            // toFormTemplate uses both to decide on and to fill a signature.
                            FormTemplateToSyncFragment.Label12(
                                "I18NString",
                                FormTemplateToSyncFragment.Label12.Fragments(
                                    I18NStringFragment("I18NString", it.language, it.value)
                                )
                            )
                        },
                        it.order,
                        it.mandatory,
                        it.readOnly,
                        it.name,
                        it.value
                    ),
                    null,
                    null
                )
            )
            is TextComponentComponentData -> FormTemplateToSyncFragment.Component(
                "Text",
                ComponentType.TEXT,
                it.labelFragment(),
                it.order,
                null,
                null
            )
        }
    }
    // The label set becomes a list again in its iteration order; duplicates removed earlier do not
    // come back.
    val formTemplateLabels = labels.toList()
    // Creator and updater become user edges with a fixed type name and the stored ids.
    val formTemplateCreatedBy = FormTemplateToSyncFragment.CreatedBy("UserEdge", createdBy)
    // Dates are written back as text through DateUtils.getGMTDate, with a pattern ending in
    // seconds, three-digit milliseconds and a quoted literal Z.
    val formTemplateCreationDate = DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", creationDate)
    val formTemplateLastUpdatedBy = FormTemplateToSyncFragment.LastUpdatedBy("UserEdge", lastUpdatedBy)
    val formTemplateLastUpdateDate = DateUtils.getGMTDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", lastUpdateDate)
    // Arguments are passed by position in this order: type name, id, name, title, workspace,
    // revision, components, labels, creator, creation date, updater, update date.
    return FormTemplateToSyncFragment(
        "FormTemplate",
        formTemplateId,
        formTemplateName,
        formTemplateTitle,
        formTemplateWorkspace,
        formTemplateRevision,
        formTemplateComponents,
        formTemplateLabels,
        formTemplateCreatedBy,
        formTemplateCreationDate,
        formTemplateLastUpdatedBy,
        formTemplateLastUpdateDate
    )
}
