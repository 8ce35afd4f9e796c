/*
 * Builds a GraphQL filter input that matches one named component array; the marshaller always
 * writes the name, then each typed list field whose Input is defined, in the order strings, ints,
 * floats, booleans.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

//!\ generated code
data class ComponentDataArrayFilter(
	val name: String,
	val stringValues: Input<List<String>> = Input.absent(),
	val intValues: Input<List<Int>> = Input.absent(),
	val floatValues: Input<List<Double>> = Input.absent(),
	val booleanValues: Input<List<Boolean>> = Input.absent()
) : InputType {
	override fun marshaller() = object : InputFieldMarshaller {
		override fun marshal(writer: InputFieldWriter) {
			writer.writeString("name", name)
			if (stringValues.defined) {
				// Every list field follows this pattern: a null list yields null instead of a
				// ListWriter, otherwise elements are written one by one in list order.
				writer.writeList("stringValues", stringValues.value?.let { list ->
					InputFieldWriter.ListWriter { listItemWriter ->
						list.forEach {
							listItemWriter.writeString(it)
						}
					}
				})
			}
			// If several list inputs are defined, all of them are sent; nothing here limits the
			// filter to a single list type.
			if (intValues.defined) {
				writer.writeList("intValues", intValues.value?.let { list ->
					InputFieldWriter.ListWriter { listItemWriter ->
						list.forEach {
							listItemWriter.writeInt(it)
						}
					}
				})
			}
			if (floatValues.defined) {
				writer.writeList("floatValues", floatValues.value?.let { list ->
					InputFieldWriter.ListWriter { listItemWriter ->
						list.forEach {
							listItemWriter.writeDouble(it)
						}
					}
				})
			}
			if (booleanValues.defined) {
				writer.writeList("booleanValues", booleanValues.value?.let { list ->
					InputFieldWriter.ListWriter { listItemWriter ->
						list.forEach {
							listItemWriter.writeBoolean(it)
						}
					}
				})
			}
		}
	}
}
