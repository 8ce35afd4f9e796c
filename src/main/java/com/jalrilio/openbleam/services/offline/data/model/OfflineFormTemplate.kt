package com.jalrilio.openbleam.services.offline.data.model

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment.FormTemplateToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.ComponentType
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
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI
import java.net.URISyntaxException
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the full raw JSON in data, with id, workspace, revision and labels pulled out for direct
 * access. Conversion to form models always starts from data.
 */
data class OfflineFormTemplate(
        val id: URI,
        val workspaceId: URI,
        val revision: Int,
        val labels: List<String>?,
        val data: String
) {

    fun toFormTemplateSyncFragment(): FormTemplateToSyncFragment {
        // Parses the stored JSON again on every call, so each call returns a new fragment and pays
        // the full parse cost.
        return Json.gson.fromJson(data, object : TypeToken<FormTemplateToSyncFragment>() {}.type)
    }

    /**
     * Components whose type has no case below, or whose typed view is null, stay null and are left
     * out of the result without any error. The result keeps the source order; order values are
     * copied, not sorted on.
     */
    fun toFormTemplate(): FormTemplate {
        val formTemplateToSyncFragment = toFormTemplateSyncFragment()
        val components = ArrayList<BaseFormComponent>()

        for (component in formTemplateToSyncFragment.components) {
            var affectedComponent: BaseFormComponent? = null
            val editable = component.asEditable
            // Without an editable part, only DIVIDER, IMAGE and TEXT produce a component; any
            // other type is dropped here.
            if (editable == null) {
                when (component.type) {
                    ComponentType.DIVIDER -> affectedComponent = DividerFormComponent()
                    ComponentType.IMAGE -> affectedComponent = ImageFormComponent(component.asImage?.urls)
                    ComponentType.TEXT -> affectedComponent = TextFormComponent()
                }
            } else {
                when (component.type) {
                    ComponentType.CHECKBOX -> {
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
                        editable.asImagePicker?.let { itImagePicker ->
                            if (itImagePicker.sources != null && !itImagePicker.sources!!.isEmpty()) {
                                val sources = ArrayList<ImagePickerFormComponent.ImagePickerSource>()

                                for (source in itImagePicker.sources!!)
                                    // valueOf throws IllegalArgumentException when the raw value
                                    // has no matching enum constant, which aborts the whole
                                    // conversion. The same holds for the date picker type and
                                    // barcode types.
                                    sources.add(ImagePickerFormComponent.ImagePickerSource.valueOf(source.rawValue))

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

                            for (option in itSelectPicker.options) {
                                val labels = HashMap<String, String>()

                                for (optionLabel in option.label) {
                                    val optionI18NFragment = optionLabel.fragments.i18NStringFragment
                                    // Select picker labels without a language are skipped.
                                    // Composite picker labels below keep a null-language key
                                    // instead. A repeated language keeps the last value.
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
                        editable.asCompositePickers?.let { itCompositePickers ->
                            val combinations = itCompositePickers.combinations.map { combination ->
                                Combination(combination.value, combination.combination)
                            }

                            val pickers = ArrayList<CompositePicker>()
                            for (picker in itCompositePickers.pickers) {
                                val pickerLabels = HashMap<String?, String>()
                                for (pickerLabel in picker.label) {
                                    val pickerI18NFragment = pickerLabel.fragments.i18NStringFragment
                                    pickerLabels[pickerI18NFragment.language] = pickerI18NFragment.value
                                }

                                val pickerOptions = ArrayList<SelectPickerOption>()
                                for (option in picker.options) {
                                    // LinkedHashMap keeps the option labels in source order; the
                                    // picker labels use a plain HashMap with no order.
                                    val labels = LinkedHashMap<String?, String>()

                                    for (optionLabel in option.label) {
                                        val optionI18NFragment = optionLabel.fragments.i18NStringFragment
                                        labels[optionI18NFragment.language] = optionI18NFragment.value
                                    }

                                    pickerOptions.add(SelectPickerOption(option.value, labels))
                                }

                                // toMap copies the labels into a read-only map.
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
                        // The signature's name, mandatory and readOnly come from the string
                        // editable value, not from a dedicated signature view.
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
                }
            }

            if (affectedComponent != null) {
                // Order and labels are applied only after the component exists, so every component
                // type gets them the same way.
                affectedComponent!!.order = component.order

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

        val titles: HashMap<String, String> = HashMap()
        for (title in formTemplateToSyncFragment.title) {
            var titleLanguage: String? = title.fragments.i18NStringFragment.language
            // A title without language is taken as English unless an English title already exists
            if (TextUtils.isEmpty(titleLanguage) && !titles.containsKey("en"))
                titleLanguage = "en"
            // An empty language is also treated as missing. When "en" is already taken, a title
            // without a language is dropped. A later explicit "en" title overwrites an earlier
            // defaulted one. For example, a title with no language followed by an "en" title
            // leaves only the second.
            if (!TextUtils.isEmpty(titleLanguage)) titles[titleLanguage!!] = title.fragments.i18NStringFragment.value
        }

        val formTemplate = FormTemplate(formTemplateToSyncFragment.id, titles, components)
        formTemplate.name = formTemplateToSyncFragment.name
        return formTemplate
    }

    companion object {
        /**
         * Throws JSONException when "id", "revision", "workspace.nodeId" or "labels" is missing or
         * has the wrong type. Throws URISyntaxException when either id is not a valid URI.
         */
        @Throws(URISyntaxException::class, JSONException::class)
        fun new(data: String): OfflineFormTemplate {
            val formTemplateJson = JSONObject(data)
            val id = URI(formTemplateJson.getString("id"))
            val revision = formTemplateJson.getInt("revision")
            val workspaceId = URI(
                    formTemplateJson.getJSONObject("workspace")
                            .getString("nodeId"))

            val labels = ArrayList<String>()
            val labelsJson = formTemplateJson.getJSONArray("labels")
            // An empty labels array still has to be present. It yields an empty list, never null.
            if (labelsJson.length() > 0)
                for (i in 0 until labelsJson.length())
                    // Each element is stored through toString, so a non-string element keeps its
                    // JSON text form.
                    labels.add(labelsJson.get(i).toString())

            // The input string is stored unchanged as data so the full template can be parsed
            // later by toFormTemplateSyncFragment.
            return OfflineFormTemplate(id, workspaceId, revision, labels, data)
        }
    }
}
