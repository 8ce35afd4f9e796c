/*
 * Builds a GraphQL filter input that matches one named component value; the marshaller always
 * writes the name and adds each optional value field only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

//!\ generated code
data class ComponentDataAnyFilter(
	val name: String,
	val stringValue: Input<String> = Input.absent(),
	val intValue: Input<Int> = Input.absent(),
	val floatValue: Input<Double> = Input.absent(),
	val booleanValue: Input<Boolean> = Input.absent(),
	val stringValues: Input<List<String>> = Input.absent()
) : InputType {
	override fun marshaller() = object : InputFieldMarshaller {
		override fun marshal(writer: InputFieldWriter) {
			writer.writeString("name", name)
			// Absent inputs are skipped entirely, while a defined input holding null still writes
			// the field as null.
			if (stringValue.defined) {
				writer.writeString("stringValue", stringValue.value)
			}
			if (intValue.defined) {
				writer.writeInt("intValue", intValue.value)
			}
			if (floatValue.defined) {
				writer.writeDouble("floatValue", floatValue.value)
			}
			if (booleanValue.defined) {
				writer.writeBoolean("booleanValue", booleanValue.value)
			}
			if (stringValues.defined) {
				// A null list passes null instead of a ListWriter, so the field is sent as null;
				// otherwise items are written in list order.
				writer.writeList("stringValues", stringValues.value?.let { list ->
					InputFieldWriter.ListWriter { listItemWriter ->
						list.forEach {
							listItemWriter.writeString(it)
						}
					}
				})
			}
		}
	}
}
