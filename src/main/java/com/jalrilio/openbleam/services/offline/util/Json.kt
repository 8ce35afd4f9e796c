/*
 * Builds one shared Gson instance and wraps its read and write calls. The instance knows how to
 * handle the DomainEvent and ComponentData hierarchies by a "@type" label, and it writes dates in
 * UTC through GsonUTCDateAdapter. Callers go through fromJson, toJson and toJsonTree, so every
 * conversion uses the same registered adapters and null handling.
 */
package com.jalrilio.openbleam.services.offline.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import com.jalrilio.openbleam.services.offline.data.event.FormDataSubmittedEvent
import com.jalrilio.openbleam.services.offline.data.event.ThingPairedEvent
import com.jalrilio.openbleam.services.offline.data.event.ThingUnpairedEvent
import com.jalrilio.openbleam.services.offline.data.event.data.BarcodeComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.CheckBoxComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.ComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.CompositePickersComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.DatePickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.DividerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.ImageComponentComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.ImagePickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.InputNumericComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.InputTextComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.SelectPickerComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.SignatureComponentData
import com.jalrilio.openbleam.services.offline.data.event.data.TextComponentComponentData
import java.util.Date

/**
 * The gson instance is built once when the object is first used. Because of serializeNulls, null
 * fields are written as JSON null rather than left out. fromJson is inline and reified, and its
 * anonymous TypeToken keeps generic arguments, so a call such as
 * fromJson<List<IndexedBag<String>>> parses elements into their real type instead of maps.
 */
object Json {

    /**
     * Get Google [Gson] singleton with custom [TypeAdapter]s
     *
     */
    val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(getEventTypeAdapterFactory())
            .registerTypeAdapterFactory(getComponentDateTypeAdapterFactory())
            .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
            .serializeNulls()
            .create()

    /**
     * Take a [String] and return its object equivalent
     *
     */
    inline fun <reified T> fromJson(x: String): T = gson.fromJson(x, object : TypeToken<T>() {}.type)

    /**
     * Takes an object and returns its representation as a [String]
     *
     */
    fun <T> toJson(item: T): String = gson.toJson(item)

    /**
     * Takes an object and returns its representation as a [JsonElement]
     *
     */
    fun <T> toJsonTree(item: T): JsonElement = gson.toJsonTree(item)

    private fun getEventTypeAdapterFactory(): RuntimeTypeAdapterFactory<DomainEvent> {
        return RuntimeTypeAdapterFactory
                .of(DomainEvent::class.java, "@type", true)
                .registerSubtype(FormDataSubmittedEvent::class.java, "FormDataSubmittedEvent")
                .registerSubtype(ThingPairedEvent::class.java, "ThingPairedEvent")
                .registerSubtype(ThingUnpairedEvent::class.java, "ThingUnpairedEvent")
    }

    private fun getComponentDateTypeAdapterFactory(): RuntimeTypeAdapterFactory<ComponentData> {
        return RuntimeTypeAdapterFactory
                .of(ComponentData::class.java, "@type", false)
                .registerSubtype(DividerComponentData::class.java, "Divider")
                .registerSubtype(ImageComponentComponentData::class.java, "Image")
                .registerSubtype(TextComponentComponentData::class.java, "Text")
                .registerSubtype(SignatureComponentData::class.java, "Signature")
                .registerSubtype(SelectPickerComponentData::class.java, "SelectPicker")
                .registerSubtype(CompositePickersComponentData::class.java, "CompositePickers")
                .registerSubtype(InputNumericComponentData::class.java, "InputNumeric")
                .registerSubtype(ImagePickerComponentData::class.java, "ImagePicker")
                .registerSubtype(InputTextComponentData::class.java, "InputText")
                .registerSubtype(CheckBoxComponentData::class.java, "Checkbox")
                .registerSubtype(DatePickerComponentData::class.java, "DatePicker")
                .registerSubtype(BarcodeComponentData::class.java, "Barcode")
    }

}
