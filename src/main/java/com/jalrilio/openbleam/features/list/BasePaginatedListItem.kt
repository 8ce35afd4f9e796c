/*
 * Base item for paginated lists: any non-empty header title makes it a header row, whatever its
 * data holds.
 */
package com.jalrilio.openbleam.features.list

abstract class BasePaginatedListItem<T>(
    open val headerTitle: String? = null,
    open val data: T? = null
) : BasePaginatedListItemContract<T> {

    override fun isHeaderItem(): Boolean {
        return !headerTitle.isNullOrEmpty()
    }

    override fun data(): T? {
        return data
    }
}
