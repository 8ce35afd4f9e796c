/*
 * setListTitle takes either a Page or a plain total along with a string resource, so callers
 * without a Page can still title the list.
 */
package com.jalrilio.openbleam.features.list

import com.jalrilio.openbleam.services.common.data.response.Page

/**
 * What a list presenter may ask of its view. The view keeps its own presenter, so there is no
 * setter here.
 */
interface BaseListView<T> {
    fun notifyList(dataSet: List<T>)
    fun setLoadingIndicator(active: Boolean)
    fun setEmptyListVisibility(visible: Boolean)
    fun setEmptyListText(resid: Int)
    fun setListTitle(page: Page, resId: Int)
    fun setListTitle(total: Int, resId: Int)
}
