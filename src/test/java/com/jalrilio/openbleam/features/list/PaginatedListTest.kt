/*
 * Drives PaginatedListActivity with a test presenter and adapter. The first page shows 10 of 25
 * names, scrolling past the end pulls the next page, a search narrows the list, and the share menu
 * exports the list through a chooser intent. NamesPresenter answers the fragment's load calls by
 * slicing its fixed list and calling notifyList, while lastPage and pageLoaded record where paging
 * stands. The export sheet is then reopened and the activity recreated, to check that the rebuilt
 * sheet still shares.
 */
package com.jalrilio.openbleam.features.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.jalrilio.openbleam.features.FeaturesTestSupport.click
import com.jalrilio.openbleam.features.FeaturesTestSupport.latestDialog
import com.jalrilio.openbleam.features.FeaturesTestSupport.startServices
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.data.response.Page
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaginatedListTest {

    /** A caller's list: 25 names, 10 a page, narrowed by the searched text. */
    class NamesPresenter(private val view: PaginatedListContract.View<ListItem>) : PaginatedListContract.Presenter<ListItem> {
        private val names = (1..25).map { "Name $it" }
        private var searched = ""
        override var lastPage: Page? = null
        override var pageLoaded = 0

        override fun deleteItems(items: List<ListItem>) {}
        override fun loadData(filters: List<ListFilter>?) = loadPage()
        override fun loadData(nameText: String) {
            searched = nameText
            loadPage()
        }
        /**
         * Only rewinds the counter; the next load call rebuilds lastPage and the slice from the
         * first page.
         */
        override fun resetPaging() {
            pageLoaded = 0
        }

        /**
         * Builds one page of 10. With pageLoaded 1 and no search, start is 10 and total is 25, so
         * drop(10).take(10) sends Name 11 to Name 20. pageLoaded then advances so the next call
         * gives the following slice.
         */
        private fun loadPage() {
            val matching = names.filter { it.contains(searched) }
            lastPage = Page.Builder().start(pageLoaded * 10).total(matching.size.toLong()).build()
            view.notifyList(matching.drop(pageLoaded * 10).take(10).map { ListItem(it) })
            pageLoaded++
        }
    }

    class NamesAdapter(context: Context) : GenericAdapter<ListItem>(context) {
        override fun getLayoutId(position: Int, obj: ListItem) = R.layout.paginated_list_item
        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = ListItemViewHolderFactory.ListItemViewHolder(view)
        override fun onItemClick(position: Int) {}
    }

    class NamesActivity : PaginatedListActivity<ListItem>() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Features_Theme)
            super.onCreate(savedInstanceState)
            // The presenter and adapter are attached before the transaction, and commitNow adds
            // the fragment synchronously, so list() and its adapter can be read as soon as setup
            // returns.
            fragment = PaginatedListFragment()
            fragment.presenter = NamesPresenter(fragment)
            fragment.adapter = NamesAdapter(this)
            supportFragmentManager.beginTransaction().add(R.id.paginated_list_fragment_container, fragment).commitNow()
        }

        fun list(): PaginatedListFragment<ListItem> = fragment
    }

    @Test
    fun listLoadsPagesFiltersAndExports() {
        startServices()
        val controller = Robolectric.buildActivity(NamesActivity::class.java).setup()
        val activity = controller.get()
        val adapter = activity.list().adapter!!
        // setup runs through onCreate, so the first page of 10 is already in the adapter.
        assertEquals(10, adapter.itemCount)

        // Scrolling far past the end reaches the last row, which is expected to trigger the next
        // page and bring the count to 20.
        activity.findViewById<RecyclerView>(R.id.recyclerView_pagined_list).scrollBy(0, 10_000)
        assertEquals(20, adapter.itemCount)

        // The search reloads from the first page once typing pauses.
        click(activity, R.id.toolbar_search_button)
        activity.findViewById<EditText>(R.id.toolbar_search_editText).setText("7")
        // Among Name 1 to Name 25 only Name 7 and Name 17 contain the digit 7, so two items means
        // the search reload has finished.
        waitFor { adapter.itemCount == 2 }

        // The popup menu is a private field of the fragment, read by reflection to fire the share
        // action without opening the menu.
        val popup = PaginatedListFragment::class.java.getDeclaredField("popup").apply { isAccessible = true }.get(activity.list()) as PopupMenu
        popup.menu.performIdentifierAction(R.id.action_share, 0)
        // Confirming the dialog is expected to open the export sheet, which is then found by its
        // EXPORT_LIST_FEATURE tag.
        latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("EXPORT_LIST_FEATURE")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("EXPORT_LIST_FEATURE")!!.requireView()
            .findViewById<TextView>(R.id.textView_share).performClick()

        // The started activity is a chooser whose EXTRA_INTENT carries the actual send intent.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The EXTRA_STREAM uri is opened through the content resolver to read the exported text.
        val exported = activity.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.bufferedReader().readText()
        // The quote after Name 1 relies on entries ending in a quote, which tells Name 1 apart
        // from Name 17, so only the searched names may appear. Passing exported as the message
        // prints the file if the check fails.
        assertTrue(exported, exported.contains("Name 7") && exported.contains("Name 17") && !exported.contains("Name 1\""))

        // A rotation recreates the open sheet, which still shares the file.
        popup.menu.performIdentifierAction(R.id.action_share, 0)
        latestDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("EXPORT_LIST_FEATURE")?.view != null }
        // recreate destroys and rebuilds the activity, so the sheet must be found again by tag in
        // the new fragment manager.
        val recreated = controller.recreate().get()
        waitFor { recreated.supportFragmentManager.findFragmentByTag("EXPORT_LIST_FEATURE")?.view != null }
        recreated.supportFragmentManager.findFragmentByTag("EXPORT_LIST_FEATURE")!!.requireView()
            .findViewById<TextView>(R.id.textView_share).performClick()
        assertEquals(Intent.ACTION_SEND, shadowOf(recreated).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }
}
