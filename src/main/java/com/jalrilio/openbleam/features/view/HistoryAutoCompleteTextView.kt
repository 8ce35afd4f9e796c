package com.jalrilio.openbleam.features.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ListAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.jalrilio.openbleam.features.core.R
import com.jalrilio.openbleam.services.common.OpenBleamServices

/**
 * Auto complete edit text based on search history
 * @property mThreshold Min number of chars before history is triggered
 * @property mHistoryPreferenceKey History preference key
 * @property mShowAlways History always displayed
 * @constructor
 *
 * @param context Context
 * @param attrs Attributes
 */
class HistoryAutoCompleteTextView : AppCompatAutoCompleteTextView {

    /**
     * AutoCompleteTextView applies a threshold of 1 for values of 0 or less, so at least one
     * character is needed unless mShowAlways is set.
     */
    private var mThreshold: Int = 0 // Min number of chars before history is triggered
    private var mHistoryPreferenceKey: String? =
        null // String key for getting the preference where the items where saved
    private var mShowAlways: Boolean = false // Always show the dropdown

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs Attributes
     */
    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs) {
        init(
            context,
            attrs
        )
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs Attributes
     * @param defStyleAttr
     */
    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(
            context,
            attrs
        )
    }

    /**
     * Initialize
     *
     * @param context Context
     * @param attrs Attributes
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Without the key attribute, mHistoryPreferenceKey stays null and no adapter is
            // attached.
            val array = context.obtainStyledAttributes(attrs, R.styleable.HistoryAutoCompleteTextView)
            mHistoryPreferenceKey = array.getString(
                R.styleable.HistoryAutoCompleteTextView_key
            )
            array.recycle()
        }
        // Must run after the key is read, since the adapter is built from that key.
        setHistoryHolderAdapter(context)
        threshold = mThreshold
        initWithLastValue()
    }

    /**
     * If parameter is set to true, history is always shown as soon as field is focused. Else history
     * is shown only when the minimal characters of input has been reached
     *
     * @param showAlways Show always
     */
    fun setShowAlways(showAlways: Boolean) {
        mShowAlways = showAlways
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        showDropDownIfFocused() // Show drop down if it is focused
    }

    /**
     * showDropDown only when focused & you have enoughToFilter()
     */
    private fun showDropDownIfFocused() {
        // The window visibility check keeps the popup from opening before the window is shown.
        if (enoughToFilter() && isFocused && windowVisibility == View.VISIBLE) {
            showDropDown()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showDropDownIfFocused() // window might already be visible before AutoCompleteTextView attach to window
    }

    /**
     * enoughToFilter to always show the dropdown if "mShowAlways" is set to true
     *
     * @return Is enough to filter
     */
    override fun enoughToFilter(): Boolean {
        // When mShowAlways is true, even empty text is enough to filter, so focus alone opens the
        // dropdown.
        return mShowAlways || super.enoughToFilter()
    }

    /**
     * Initialize with last value
     */
    private fun initWithLastValue() {
        val searchHistory = listOf(
            *OpenBleamServices.getPreference(mHistoryPreferenceKey, "")
                .split(Regex("""\s*,\s*""")).dropLastWhile { it.isEmpty() }.toTypedArray()
        )
        if (searchHistory.isNotEmpty()) {
            // saveSearch appends at the end, so the last entry is the newest; "a, b, c" prefills
            // "c".
            setText(searchHistory[searchHistory.size - 1])
        }
    }

    override fun showDropDown() {
        if (adapter != null && !adapter.isEmpty && !TextUtils.isEmpty(
                adapter.getItem(
                    0
                ).toString()
            )
        ) {
            // If your adapter hold an fake item to print a title, for example : "Recents". So we don't want the dropdown to show before the 1st letter is typed
            super.showDropDown()
        }
    }

    /**
     * Set history holder adapter
     * @param context Context
     */
    fun setHistoryHolderAdapter(context: Context) {
        // With no key the adapter is null, so no suggestions are offered.
        this.setAdapter(
            if (mHistoryPreferenceKey != null) AccountHistoryAdapter(
                context,
                R.layout.history_autocomplete_list_item,
                mHistoryPreferenceKey!!
            )
            else null
        )
    }

    /**
     * Save search
     */
    fun saveSearch() {
        // History is one comma-separated string, and the split tolerates spaces around the commas.
        var newValue: String? = OpenBleamServices.getPreference(mHistoryPreferenceKey, "")
        val searchHistory = listOf(
            *newValue!!.split(Regex("""\s*,\s*""")).dropLastWhile { it.isEmpty() }.toTypedArray()
        )

        var search = false
        // The duplicate check ignores case, so "Paris" is not saved again when "paris" is already
        // stored.
        for (value in searchHistory) if (value.equals(text.toString(), true)) search = true

        if (!search) {
            // An empty history stores the text alone, which avoids a leading comma.
            newValue = if (TextUtils.isEmpty(newValue)) {
                text.toString().trim { it <= ' ' }
            } else {
                // Leading and trailing characters up to and including space are trimmed, so "a,b"
                // plus " c " becomes "a,b,c".
                newValue + "," + text.toString().trim { it <= ' ' }
            }
            OpenBleamServices.savePreference(mHistoryPreferenceKey, newValue)
        }
    }
}
