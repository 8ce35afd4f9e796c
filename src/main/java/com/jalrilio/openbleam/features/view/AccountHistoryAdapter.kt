package com.jalrilio.openbleam.features.view

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.common.OpenBleamServices

/**
 * Adapter for personal information addresses history
 * @property mHistoryPreferenceKey
 * @constructor
 *
 * @param context
 * @param textViewResourceId
 */
class AccountHistoryAdapter(
    context: Context,
    textViewResourceId: Int,
    private val mHistoryPreferenceKey: String
) : ArrayAdapter<String?>(context, textViewResourceId), Filterable {

    /**
     * The filter writes into this list, and getCount and getItem read from it rather than from
     * ArrayAdapter's own storage.
     */
    private val historyListFiltered: ArrayList<String> = ArrayList()

    companion object {
        private val LOG: Logger = Adele.getLogger(AccountHistoryAdapter::class.java.name)
    }

    override fun getCount(): Int {
        return try {
            historyListFiltered.size
        } catch (e: NullPointerException) {
            0
        }
    }

    /**
     * An index outside the filtered list returns null instead of throwing.
     */
    override fun getItem(index: Int): String? {
        return try {
            historyListFiltered[index]
        } catch (e: NullPointerException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Android calls this on the filter's worker thread and then calls publishResults on
             * the UI thread.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // create a FilterResults object
                val results = FilterResults()

                // Results stay empty when there is no constraint
                if (constraint != null) {
                    // Comma separated history saved in preferences, trailing empty entries dropped
                    val searchHistory = listOf(
                        *OpenBleamServices.getPreference(mHistoryPreferenceKey, "")
                            .split(Regex("""\s*,\s*""")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    )
                    // A fresh list on each pass so matches from earlier keystrokes do not pile up.
                    val filtered = ArrayList<String>()

                    // Iterate over search history
                    for (historyItem: String in searchHistory) {
                        // Case-sensitive substring match, so "ma" matches "gmail" but not "Mail".
                        if (historyItem.contains(constraint)) {
                            filtered.add(historyItem)
                        }
                    }
                    // Natural String order is case-sensitive, so "Zed" sorts before "abc".
                    filtered.sort() // Sort alphabetical order

                    // Set values from history filtered
                    results.values = filtered
                    results.count = filtered.size
                }

                return results
            }

            /**
             * An empty or null result invalidates the data set instead of reporting a change.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                try {
                    // Filtered data result. In this case String.
                    (results?.values as? List<*>)?.let { values ->
                        historyListFiltered.clear()
                        values.forEach { if (it is String) historyListFiltered.add(it) }
                    }
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                } catch (e: Exception) {
                    LOG.e(e)
                }
            }
        }
    }
}
