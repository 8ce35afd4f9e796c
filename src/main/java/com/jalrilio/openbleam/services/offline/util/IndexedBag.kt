package com.jalrilio.openbleam.services.offline.util

/**
 * [IndexedBag] is a Data Class to hold an unique data with its index in a collection and the collection's size
 *
 * @param index Position of data in a [Collection]
 * @param total Total size of the [Collection] containing this data
 * @param element Unique data
 */
data class IndexedBag<T>(
        val index: Long = 0,
        val total: Long,
        val element: T
)
