/*
 * Builds a nested filter for reserved ranges and serializes it as a GraphQL input object through
 * Apollo's marshaller interface. Each property is wrapped in Input, and only the ones a caller has
 * set are written, so a query carries just the conditions asked for. The AND and OR lists hold
 * more filters of the same type, which lets conditions nest to any depth. The other properties are
 * written as custom scalars under fixed field names.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a caller names only the fields to filter on. The
 * _gte and _lte variants are written under their own field names, separate from the plain field.
 */
data class ReservedRangesFilter(
        val aND: Input<List<ReservedRangesFilter>> = Input.absent(),
        val oR: Input<List<ReservedRangesFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val reservationId: Input<URI> = Input.absent(),
        val regionId: Input<URI> = Input.absent(),
        val first: Input<String> = Input.absent(),
        val first_gte: Input<String> = Input.absent(),
        val first_lte: Input<String> = Input.absent(),
        val last: Input<String> = Input.absent(),
        val last_gte: Input<String> = Input.absent(),
        val last_lte: Input<String> = Input.absent(),
        val size: Input<Long> = Input.absent(),
        val size_gte: Input<Long> = Input.absent(),
        val size_lte: Input<Long> = Input.absent(),
        val extracted: Input<Long> = Input.absent(),
        val extracted_gte: Input<Long> = Input.absent(),
        val extracted_lte: Input<Long> = Input.absent()
) : InputType{
    /**
     * Nothing is written when this is called; the returned lambda runs later, once Apollo hands it
     * a writer, and then emits fields in the order below.
     */
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (aND.defined) {
                // Recurses through each child's own marshaller, so AND holding two filters writes
                // a list of two objects, each carrying only its defined fields.
                writer.writeList("AND", aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                     value.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
                } })
            }
            if (oR.defined) {
                // Same recursive list handling as AND, under the field name OR.
                writer.writeList("OR", oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                     value.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
                } })
            }
            if (id.defined) {
                // The URI value goes to writeCustom unchanged, with CustomType.NXRN choosing how
                // it is serialized.
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            if (reservationId.defined) {
                writer.writeCustom("reservationId", CustomType.NXRN, reservationId.value)
            }
            if (regionId.defined) {
                writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
            }
            if (first.defined) {
                // The value is held as a String but is written through the UBCODE custom type, not
                // as a plain string.
                writer.writeCustom("first", CustomType.UBCODE, first.value)
            }
            if (first_gte.defined) {
                writer.writeCustom("first_gte", CustomType.UBCODE, first_gte.value)
            }
            if (first_lte.defined) {
                writer.writeCustom("first_lte", CustomType.UBCODE, first_lte.value)
            }
            if (last.defined) {
                writer.writeCustom("last", CustomType.UBCODE, last.value)
            }
            if (last_gte.defined) {
                writer.writeCustom("last_gte", CustomType.UBCODE, last_gte.value)
            }
            if (last_lte.defined) {
                writer.writeCustom("last_lte", CustomType.UBCODE, last_lte.value)
            }
            if (size.defined) {
                // Long values are written through the LONG custom type.
                writer.writeCustom("size", CustomType.LONG, size.value)
            }
            if (size_gte.defined) {
                writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
            }
            if (size_lte.defined) {
                writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
            }
            if (extracted.defined) {
                writer.writeCustom("extracted", CustomType.LONG, extracted.value)
            }
            if (extracted_gte.defined) {
                writer.writeCustom("extracted_gte", CustomType.LONG, extracted_gte.value)
            }
            if (extracted_lte.defined) {
                // A filter whose fields are all absent writes nothing at all here, which gives an
                // empty input object.
                writer.writeCustom("extracted_lte", CustomType.LONG, extracted_lte.value)
            }
        }
    }
}
