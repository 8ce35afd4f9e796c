/*
 * Base screen for paged lists: it inflates a toolbar with an optional subtitle header and an
 * optional search box, and delegates loading to a PaginatedListFragment's presenter. Subclasses
 * set the protected flags and assign fragment. Text typed into search is debounced by 500 ms, then
 * the presenter's paging is reset and data reloaded with the new text. Back closes an open search
 * before leaving, and a successful export result is passed to ExportListFeature.
 */
package com.jalrilio.openbleam.features.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.features.utils.EXPORT_LIST_FEATURE_REQUEST_CODE
import com.jalrilio.openbleam.features.utils.hideKeyboard
import com.jalrilio.openbleam.features.utils.openKeyboard
import com.jalrilio.openbleam.features.utils.px
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.paginated_list_act.*
import java.util.Timer
import java.util.TimerTask

open class PaginatedListActivity<T> : AppCompatActivity() {

    companion object {
        internal val LOG = Adele.getLogger(this.toString())
    }

    /**
     * Must be assigned before any search text change, because the debounced reload reads it and an
     * unassigned lateinit throws.
     */
    protected lateinit var fragment: PaginatedListFragment<T>

    /**
     * Read in onCreate, so a subclass has to set this and includeSearchLayout before calling
     * super.onCreate.
     */
    protected var hasSubTitle = false
    protected var parameterFilter: String? = null
    protected var parameterSort: String? = null

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    protected var mDisposable = CompositeDisposable()

    protected var includeSearchLayout = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paginated_list_act)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        if (hasSubTitle) {
            val lp = toolbar.layoutParams as LinearLayout.LayoutParams
            // The taller toolbar leaves room for the custom header holding title and subtitle;
            // without a subtitle that header is hidden instead.
            lp.height = 128.px
            toolbar.layoutParams = lp
        } else toolbar_custom_header_layout.visibility = View.GONE
        initToolbar()
    }

    override fun onDestroy() {
        mDisposable.dispose()
        super.onDestroy()
    }

    private fun initToolbar() {
        // Both search views start hidden; the button is shown again only when search is enabled.
        toolbar_search_layout.visibility = View.GONE
        toolbar_search_button.visibility = View.GONE
        if (includeSearchLayout) {
            toolbar_search_button.visibility = View.VISIBLE
            toolbar_search_button.setOnClickListener {
                toolbar_search_layout.visibility = View.VISIBLE
                toolbar_search_button.visibility = View.INVISIBLE
                openKeyboard(toolbar_search_editText, this)
            }
            toolbar_search_editText.addTextChangedListener(object : TextWatcher {
                // A cancelled Timer cannot be scheduled again, so each change cancels the old one
                // and creates a new one. Typing "abc" quickly therefore triggers one reload, 500
                // ms after the "c".
                private var timer = Timer()
                private val DELAY: Long = 500

                override fun afterTextChanged(s: Editable?) {
                    LOG.d()
                    // Debounce: reload only once typing has paused for DELAY ms
                    timer.cancel()
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // The TimerTask runs on the timer's background thread, so the reload
                            // is posted to the UI thread.
                            this@PaginatedListActivity.runOnUiThread {
                                val newText = s.toString()
                                // Paging is reset first so the new query starts from the first
                                // page. If the presenter is null, nothing reloads.
                                fragment.presenter?.resetPaging()
                                fragment.presenter?.loadData(newText)
                            }
                        }
                    }, DELAY)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    LOG.d()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    LOG.d()
                }
            })

            // A tap on the right compound drawable clears the search
            toolbar_search_editText.setOnTouchListener { v, event ->
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    // The touch counts as a clear when its x lies within the right compound
                    // drawable's width from the field's right edge.
                    if (event.rawX >= toolbar_search_editText.right - toolbar_search_editText.compoundDrawables[2].bounds.width()) {
                        clearToolbarSearch()
                    }
                }
                // The event is still passed to the view's own handling so normal editing keeps
                // working.
                v?.onTouchEvent(event) ?: true
            }
        }
    }

    override fun onBackPressed() {
        // With search open, the first back press only closes it; the next one finishes the screen.
        if (isSearching() && includeSearchLayout) clearToolbarSearch()
        else finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // This return leaves the method at once, so only the else branch supplies the
            // if-expression's value.
            finish()
            return true
        } else super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The export result is handled only when it succeeded and came from the export request.
        if (resultCode == Activity.RESULT_OK && requestCode == EXPORT_LIST_FEATURE_REQUEST_CODE) ExportListFeature.writeInDownloadedFile(this, data)
    }

    /**
     * setText fires the text watcher, so both branches also start a debounced reload when search
     * is enabled. Null hides the search box and clears it, while non-null text opens it with that
     * text.
     */
    fun setSearchEditText(text: String?) {
        text?.let {
            toolbar_search_editText.setText(text)
            toolbar_search_layout.visibility = View.VISIBLE
            toolbar_search_button.visibility = View.INVISIBLE
        } ?: run {
            toolbar_search_editText.setText("")
            toolbar_search_layout.visibility = View.GONE
            toolbar_search_button.visibility = View.VISIBLE
        }
    }

    protected fun setSearchEditTextHint(@StringRes resId: Int) {
        toolbar_search_editText.setHint(resId)
    }

    /**
     * The search is considered open exactly while its layout is VISIBLE.
     */
    private fun isSearching() = toolbar_search_layout.visibility == View.VISIBLE

    fun setCustomTitle(text: String) {
        toolbar_custom_title_textView.text = text
    }

    fun setCustomSubTitle(text: String) {
        toolbar_custom_subtitle_textView.text = text
    }

    protected fun showInitError(message: String?) {
        LOG.w("An error occurs to retrieve uri parameters. Error message: $message")
        Toast.makeText(this, "An error occurs to open this screen (Error message: $message)", Toast.LENGTH_LONG).show()
        // Failure to read the screen's parameters closes the screen after the toast.
        finish()
    }

    private fun clearToolbarSearch() {
        toolbar_search_layout.visibility = View.GONE
        toolbar_search_button.visibility = View.VISIBLE
        toolbar_search_editText.hideKeyboard()
        // Clearing the text fires the watcher, so the list reloads with empty text after the
        // debounce delay.
        toolbar_search_editText.text.clear()
    }
}
