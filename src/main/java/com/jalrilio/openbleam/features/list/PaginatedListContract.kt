package com.jalrilio.openbleam.features.list

import com.jalrilio.openbleam.services.common.data.response.Page

/**
 * Contract between a paginated list screen and its presenter, both typed by the list item T.
 */
interface PaginatedListContract {
    interface View<T> : BaseListView<T> {
        /**
         * Display no content layout.
         */
        fun setEmptyLayoutVisibility(visibility: Int)
        /**
         * Clean the search edit text.
         */
        fun clearSearchEditText()
        /**
         * Init the fab button listener.
         */
        fun onFabClick(listener: android.view.View.OnClickListener)
        /**
         * On sort button click.
         */
        fun onSortButtonClick()
        /**
         * On filter button click.
         */
        fun onFilterButtonClick()
        /**
         * Set enabled.
         */
        fun setEnabled(enabled: Boolean)
        /**
         * Display fab button.
         */
        fun setFabButtonVisibility(visible: Boolean)
        /**
         * Display share button.
         */
        fun setShareButtonVisibility(visible: Boolean)
        /**
         * Undo recycler view multi selection.
         */
        fun undoMultiSelection()
        /**
         * Set filter chips text.
         */
        fun setFilterChipText()

        /**
         * Fills the search field with the given text.
         */
        fun setSearchEditText(text: String)
    }

    /**
     * Calling loadData() with no argument picks the filters overload with null, not the String
     * one.
     */
    interface Presenter<T> {
        /**
         * Nullable, so readers must handle the case where no Page is held.
         */
        var lastPage: Page?
        /**
         * Number of page loaded.
         */
        val pageLoaded: Int
        /**
         * Delete items.
         */
        fun deleteItems(items: List<T>)
        /**
         * Load data.
         */
        fun loadData(filters: List<ListFilter>? = null)
        /**
         * Load data with name text.
         */
        fun loadData(nameText: String)
        /**
         * Reset paging.
         */
        fun resetPaging()
    }
}
