/*
 * Shows a paged list in a RecyclerView and asks the presenter for more data when the user scrolls
 * to the last item; pulling either swipe-refresh layout resets paging and reloads. The presenter
 * sends results back through notifyList, which replaces the adapter's items when pageLoaded is 0
 * and appends them otherwise. When the multi-select argument is set, a long press starts a
 * selection mode that shows the bottom bar and turns the FAB into an undo button, and the bar's
 * delete item passes the selection to the presenter. presenter and adapter must be assigned before
 * onViewCreated, which attaches the adapter and starts the first load.
 */
package com.jalrilio.openbleam.features.list

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.common.data.response.Page
import com.jalrilio.openbleam.services.common.exception.AccessDeniedException
import com.jalrilio.openbleam.services.common.exception.AccountDisabledException
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException
import io.reactivex.disposables.CompositeDisposable

/**
 * Fragment that displays a paginated list of items, loading the next page when the user scrolls
 * to the end of the list.
 */

open class PaginatedListFragment<BasePaginatedListItem> : Fragment(), PaginatedListContract.View<BasePaginatedListItem> {

    /**
     * EXTRA_MULTI_SELECT_ENABLED is the argument key read in onCreate to decide whether selection
     * touch handling is installed.
     */
    companion object {
        const val EXTRA_MULTI_SELECT_ENABLED = "EXTRA_MULTI_SELECT_ENABLED"

        @JvmStatic
        internal val LOG: Logger = Adele.getLogger(PaginatedListFragment.toString())
    }

    /**
     * Every call goes through a safe call, so while this is null no data is loaded and nothing
     * fails.
     */
    var presenter : PaginatedListContract.Presenter<BasePaginatedListItem>? = null
    /**
     * Attached to the RecyclerView only in onViewCreated, so an adapter assigned after that is not
     * shown.
     */
    var adapter: GenericAdapter<BasePaginatedListItem>? = null
    /**
     * True while selection mode is active; set by the first long press and cleared in
     * undoMultiSelection.
     */
    var isMultiSelect = false

    // Rx
    protected var mDisposable = CompositeDisposable()

    // Filters
    protected var parameterFilter: String? = null
    /**
     * Read only in onStart, so subclasses must set it before then for the chips to appear.
     */
    protected var isFilterable = false
    /**
     * Formatted into the filter chip label by setFilterChipText.
     */
    protected var filtersCounter = 0
    /**
     * Passed to loadData only for scroll-triggered loads; the initial load and both refresh paths
     * call loadData with no argument.
     */
    protected var filtersFromUser: MutableList<ListFilter> = ArrayList()


    // Sorts
    protected var parameterSort: String? = null
    protected var isSortable = false
    protected lateinit var mSortChip : Chip


    // Export
    protected var exportFileName: String? = null
    /**
     * Copied from the fragment arguments in onCreate; it defaults to false when the arguments or
     * the key are missing.
     */
    private var isMultiSelectEnabled = false
    /**
     * Set by onFabClick and reapplied by undoMultiSelection, so onFabClick must run before a
     * selection is undone or this lateinit read throws.
     */
    private lateinit var fabListener: View.OnClickListener


    /**
     * Created in onViewCreated and read with !! in the scroll listener, which cannot fire before
     * then.
     */
    private var mLayoutManager: LinearLayoutManager? = null

    //for share
    private var popup: PopupMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isMultiSelectEnabled = arguments?.getBoolean(EXTRA_MULTI_SELECT_ENABLED, false)?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.paginated_list_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mLayoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.recyclerView_pagined_list).layoutManager = mLayoutManager

        // Loads more only on downward scrolls, and not while a refresh indicator shows a request
        // in progress. Example: 10 visible children starting at position 40 with 50 items gives 40
        // + 10 >= 50, so the next page is requested.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_pagined_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    var visibleItemCount = mLayoutManager!!.childCount
                    var firstVisibleItem = mLayoutManager!!.findFirstVisibleItemPosition()
                    var totalItemCount = mLayoutManager!!.itemCount

                    val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    if (!refreshLayout.isRefreshing) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            presenter?.loadData(filtersFromUser)
                        }
                    }
                }
            }
        })


        requireView().findViewById<RecyclerView>(R.id.recyclerView_pagined_list).adapter = adapter


        val context= requireContext()
        // The popup is anchored to the share icon and opened by the click listener set below.
        popup = PopupMenu(context, requireView().findViewById<ImageView>(R.id.pagined_list_image_share))
        popup?.menuInflater?.inflate(R.menu.list_action_popup_menu, popup!!.menu)
        popup?.setOnMenuItemClickListener { item->
            if (item.itemId == R.id.action_share){
                exportList()
            }
            // Returning false leaves the menu event unconsumed even after the export has started.
            false
        }
        requireView().findViewById<ImageView>(R.id.pagined_list_image_share).setOnClickListener {
            popup?.show()
        }

        // Both refresh layouts share this. Paging is reset before loading so that the presenter
        // starts again from its first page instead of continuing from the last one.
        val resetAndLoad = {
            presenter?.resetPaging()
            presenter?.loadData()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.setOnRefreshListener{resetAndLoad()}

        // The empty-state layout has its own refresh listener, so the user can pull to reload
        // while no items are shown.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_empty)
            ?.setOnRefreshListener{resetAndLoad()}

        if (isMultiSelectEnabled) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView_pagined_list).addOnItemTouchListener(
                RecyclerItemClickListener(context, requireView().findViewById<RecyclerView>(R.id.recyclerView_pagined_list),
                    object : RecyclerItemClickListener.OnItemClickListener {
                        // The first long press enters selection mode and swaps the FAB to undo.
                        // Every long press then toggles the item, and if the selection ends up
                        // empty the mode is left again.
                        override fun onItemLongClick(view: View, position: Int) {
                            LOG.d()
                            if (!isMultiSelect) {
                                isMultiSelect = true
                                requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).visibility = View.VISIBLE
                                requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).replaceMenu(R.menu.bottom_bar_menu)
                                requireView().findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_undo_white_24dp)
                                requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener{undoMultiSelection()}
                            }
                            adapter?.addSelectedItem(position)
                            if (adapter?.selectedListItems?.isEmpty()!!){
                                undoMultiSelection()
                            }
                        }


                        // Plain clicks change the selection only while selection mode is on;
                        // otherwise they are ignored here.
                        override fun onItemClick(view: View, position: Int) {
                            LOG.d()
                            if (isMultiSelect) {
                                adapter?.addSelectedItem(position)
                                if (adapter?.selectedListItems?.isEmpty()!!){
                                    undoMultiSelection()
                                }
                            }
                        }
                    }))

            // A zero cradle margin removes the gap the bottom bar would otherwise leave around the
            // FAB.
            requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).fabCradleMargin = 0f

            requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar)
                .setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        // Passes the whole current selection to the presenter and returns true to
                        // mark the menu event as handled.
                        R.id.delete -> {
                            adapter?.selectedListItems?.let { presenter?.deleteItems(it) }
                            true
                        }
                        else -> false
                    }
                }
        }

        // Hidden by default
        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).visibility = View.INVISIBLE

        requireView().findViewById<Chip>(R.id.chip_filter).setOnClickListener { onFilterButtonClick() }

        mSortChip = requireView().findViewById(R.id.chip_sort)
        mSortChip.setOnClickListener{ onSortButtonClick() }

        // The first load is started only after all listeners are in place, so its result is
        // handled like any later page.
        presenter?.resetPaging()
        presenter?.loadData()
    }

    override fun onStart() {
        super.onStart()
        // These checks only make views visible and never hide them, so clearing a flag later has
        // no effect on views already shown.
        if (isFilterable || isSortable) {
            requireView().findViewById<HorizontalScrollView>(R.id.list_header_filter_layout).visibility = View.VISIBLE
        }

        if (isFilterable) {
            requireView().findViewById<Chip>(R.id.chip_filter).visibility = View.VISIBLE
        }
        
        if (isSortable) {
            requireView().findViewById<Chip>(R.id.chip_sort).visibility = View.VISIBLE
        }
    }

    /**
     * Disposing here cancels every subscription subclasses added to mDisposable; the container
     * cannot be reused afterwards.
     */
    override fun onDestroy() {
        mDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Whether items are replaced or appended depends on the presenter's pageLoaded at the moment
     * of the call. Both refresh indicators are then cleared, which lets the scroll listener
     * request pages again.
     */
    override fun notifyList(dataSet: List<BasePaginatedListItem>) {
        if (presenter?.pageLoaded == 0) {
            adapter?.setItems(dataSet.toMutableList())
        } else {
            adapter?.addItems(dataSet.toMutableList())
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_empty)?.isRefreshing = false
    }

    /**
     * The scroll listener checks the main layout's refreshing state, so setting active to true
     * also stops further page requests.
     */
    override fun setLoadingIndicator(active: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = active
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_empty)?.isRefreshing = active
    }

    /**
     * Exactly one of the two refresh layouts is visible after this call; the hidden one is set to
     * GONE.
     */
    override fun setEmptyListVisibility(visible: Boolean) {
        if (visible) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_empty)?.visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.GONE
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_empty)?.visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE
        }
    }

    override fun setEmptyListText(resid: Int) {
        requireView().findViewById<TextView>(R.id.textView_empty_list).setText(resid)
    }

    /**
     * Only the root view's enabled flag changes; child views keep their own state.
     */
    override fun setEnabled(enabled: Boolean) {
        this.view?.isEnabled = enabled
    }

    override fun setFabButtonVisibility(visible: Boolean) {
        requireView().findViewById<FloatingActionButton>(R.id.fab)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onFabClick(listener: View.OnClickListener) {
        fabListener = listener
        requireView().findViewById<FloatingActionButton>(R.id.fab)?.setOnClickListener(fabListener)
    }

    /**
     * resId must be a format string taking one argument, which receives page.total.
     */
    override fun setListTitle(page: Page, resId: Int) {
        requireView().findViewById<TextView>(R.id.recyclerView_pagined_title)?.let { title ->
            title.text = context?.resources?.getString(resId, page.total)
        }
        requireView().findViewById<TextView>(R.id.recyclerView_pagined_title)?.visibility = View.VISIBLE
    }

    override fun setListTitle(total: Int, resId: Int) {
        requireView().findViewById<TextView>(R.id.recyclerView_pagined_title)?.let { title ->
            title.text = context?.resources?.getString(resId, total)
        }
        requireView().findViewById<TextView>(R.id.recyclerView_pagined_title)?.visibility = View.VISIBLE
    }

    /**
     * Clears the selection, hides the bottom bar and gives the FAB back its add icon and its saved
     * listener.
     */
    override fun undoMultiSelection() {
        adapter?.resetSelectedItem()

        requireView().findViewById<BottomAppBar>(R.id.bottom_app_bar).visibility = View.INVISIBLE
        isMultiSelect = false
        requireView().findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_add_white_24dp)
        onFabClick(fabListener)
    }

    /**
     * The exception types are checked in order and the first match chooses the dialog text; any
     * other throwable gets the generic message. Pressing OK finishes the host activity.
     */
    protected fun showDialogOnError(throwable : Throwable) {
        val title: Int
        val message: Int
        if (throwable is OpenBleamNetworkException) {
            title = R.string.error_connection_title
            message = R.string.error_no_connection_message
        }
        else if (throwable is AccessDeniedException) {
            title = R.string.error_unauthorized_title
            message = R.string.error_unauthorized_message
        } else if (throwable is AccountDisabledException) {
            title = R.string.error_account_disabled_title
            message = R.string.error_account_disabled_message
        } else {
            title = R.string.error_unknown_title
            message = R.string.error_unknown_message
        }

        DialogUtils.showAlert(context, title, message, R.string.common_ok_button, DialogInterface.OnClickListener { _, _ ->
            activity?.finish() })
    }

    /**
     * Shows the number of active filters on the filter chip
     */
    override fun setFilterChipText() {
        val chip = requireView().findViewById<Chip>(R.id.chip_filter)
        // The label is a format string filled with the current filtersCounter, so it must be
        // called again after that field changes.
        chip.setText(resources.getString(R.string.paginated_list_filter_text, filtersCounter))
    }

    /**
     * Casts the host activity, so this throws ClassCastException when the fragment is hosted by
     * any other activity.
     */
    override fun setSearchEditText(text: String) {
        (activity as PaginatedListActivity<*>).setSearchEditText(text)
    }
    override fun clearSearchEditText() {
        (activity as PaginatedListActivity<*>).setSearchEditText(null)
    }


    /**
     * Hooks for subclasses, called by the filter and sort chip click listeners set in
     * onViewCreated.
     */
    override fun onFilterButtonClick() {
        // Does nothing by default
    }
    override fun onSortButtonClick() {
        // Does nothing by default
    }
    override fun setShareButtonVisibility(visible: Boolean) {
        requireView().findViewById<ImageView>(R.id.pagined_list_image_share)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Exports only the items already loaded into the adapter, while the total passed on comes from
     * the presenter's last page and is 0 when no page is known.
     */
    private fun exportList() {
        val list = ArrayList<Any>()
        val items = adapter?.listItems
        if (items != null && items.isNotEmpty()) {
            for (item in items) {
                // Items wrapping data are exported as their data, others as themselves
                val data = if (item is BasePaginatedListItemContract<*>) item.data() else item
                // Items whose data() returns null are left out of the export.
                if (data != null) {
                    list.add(data)
                }
            }
            ExportListFeature.showBottomDialogChooser(requireActivity(),
                parentFragmentManager, list, presenter?.lastPage?.total?.toInt()?:0, exportFileName)
        } else DialogUtils.showAlert(context, R.string.paginated_list_export_dialog_title, R.string.paginated_list_export_message_empty)
    }

    /**
     * Unlike setEmptyListVisibility, this sets only the empty layout and leaves the main list
     * layout unchanged.
     */
    override fun setEmptyLayoutVisibility(visibility: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_empty)?.visibility =
            visibility
    }

}
