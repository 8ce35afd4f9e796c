/*
 * Builds a GraphQL input object for filtering quota checks and serialises it through Apollo's
 * InputFieldMarshaller. Every property defaults to Input.absent(), and the marshaller writes only
 * those whose defined flag is set, each under the key string given in its call. OR and AND hold
 * nested filters of this same type, so a whole filter tree is written by recursion.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class QuotaCheckFilter(
	val oR: Input<List<QuotaCheckFilter>> = Input.absent(),
	val aND: Input<List<QuotaCheckFilter>> = Input.absent(),
	val quotaTypeId_in: Input<kotlin.collections.List<URI>> = Input.absent(),
	val quotaTypeId_nin: Input<kotlin.collections.List<URI>> = Input.absent(),
	val quotaId_in: Input<kotlin.collections.List<URI>> = Input.absent(),
	val quotaId_nin: Input<kotlin.collections.List<URI>> = Input.absent(),
	val workspaceId: Input<URI> = Input.absent(),
	val workspaceId_exists: Input<Boolean> = Input.absent(),
	val used: Input<Int> = Input.absent(),
	val used_gt: Input<Int> = Input.absent(),
	val used_gte: Input<Int> = Input.absent(),
	val used_lt: Input<Int> = Input.absent(),
	val used_lte: Input<Int> = Input.absent()
) : InputType {
	/**
	 * Fields are written in declaration order; an absent Input writes nothing, so its key is left
	 * out of the payload rather than sent as null.
	 */
	override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
		if (oR.defined) {
			// When a defined Input holds a null value, the ?.let yields null, so writeList gets
			// null instead of a ListWriter; otherwise each nested filter is written as an object
			// by its own marshaller.
			writer.writeList("OR", oR.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
				list.forEach { listItem ->
					listItemWriter.writeObject(listItem.marshaller())
				}
			}})
		}
		if (aND.defined) {
			writer.writeList("AND", aND.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
				list.forEach { listItem ->
					listItemWriter.writeObject(listItem.marshaller())
				}
			}})
		}
		if (quotaTypeId_in.defined) {
			// Each URI item goes through writeCustom with the NXRN scalar, the same adapter used
			// for the single workspaceId below.
			writer.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
				list.forEach { listItem ->
					listItemWriter.writeCustom(CustomType.NXRN as ScalarType, listItem)
				}
			}})
		}
		if (quotaTypeId_nin.defined) {
			writer.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
				list.forEach { listItem ->
					listItemWriter.writeCustom(CustomType.NXRN as ScalarType, listItem)
				}
			}})
		}
		if (quotaId_in.defined) {
			writer.writeList("quotaId_in", quotaId_in.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
				list.forEach { listItem ->
					listItemWriter.writeCustom(CustomType.NXRN as ScalarType, listItem)
				}
			}})
		}
		if (quotaId_nin.defined) {
			writer.writeList("quotaId_nin", quotaId_nin.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
				list.forEach { listItem ->
					listItemWriter.writeCustom(CustomType.NXRN as ScalarType, listItem)
				}
			}})
		}
		if (workspaceId.defined) {
			writer.writeCustom("workspaceId", CustomType.NXRN as ScalarType, workspaceId.value)
		}
		if (workspaceId_exists.defined) {
			writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
		}
		// The count filters are plain Ints, each written under its own key, so setting used_gte to
		// 5 and used_lt to 10 sends both keys side by side.
		if (used.defined) {
			writer.writeInt("used", used.value)
		}
		if (used_gt.defined) {
			writer.writeInt("used_gt", used_gt.value)
		}
		if (used_gte.defined) {
			writer.writeInt("used_gte", used_gte.value)
		}
		if (used_lt.defined) {
			writer.writeInt("used_lt", used_lt.value)
		}
		if (used_lte.defined) {
			writer.writeInt("used_lte", used_lte.value)
		}
	}
}
