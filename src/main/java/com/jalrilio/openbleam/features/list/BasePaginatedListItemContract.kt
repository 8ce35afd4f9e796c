/*
 * data is nullable, so callers check isHeaderItem before using it.
 */
package com.jalrilio.openbleam.features.list

/**
 * A row of a paginated list: either a header or a wrapper of one data item.
 */
interface BasePaginatedListItemContract<T> {
    fun isHeaderItem(): Boolean
    fun data(): T?
}
