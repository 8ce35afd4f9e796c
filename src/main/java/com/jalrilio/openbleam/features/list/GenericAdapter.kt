/*
 * Base RecyclerView adapter that keeps the displayed items and a separate selection list, and
 * leaves layout choice, view holder creation and click handling to subclasses. The layout id from
 * getLayoutId doubles as the view type, so onCreateViewHolder inflates it directly and passes it
 * on to getViewHolder. Each bind sets the row background from whether the item is selected, then
 * casts the holder to Binder to fill it, so every holder that getViewHolder returns must implement
 * Binder. Every change redraws the whole list through notifyDataSetChanged.
 */
package com.jalrilio.openbleam.features.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrilio.openbleam.features.core.R

abstract class GenericAdapter<BasePaginatedListItem> @JvmOverloads constructor(
    context: Context,
    items: MutableList<BasePaginatedListItem> = mutableListOf()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list passed in, not a copy, and setItems swaps the reference.
     */
    var listItems: MutableList<BasePaginatedListItem> = items
    var selectedListItems: MutableList<BasePaginatedListItem> = mutableListOf()

    protected var mContext: Context = context

    /**
     * Implemented by the view holders to display their item.
     */
    interface Binder<BasePaginatedListItem> {
        fun bind(position: Int, data: BasePaginatedListItem)
    }

    fun setItems(items: MutableList<BasePaginatedListItem>) {
        listItems = items
        this.notifyDataSetChanged()
    }

    fun addItems(items: MutableList<BasePaginatedListItem>) {
        for (item in items) {
            // Membership uses equals, so items already present or repeated within the batch are
            // added only once; existing order is kept and new items go at the end.
            if (!listItems.contains(item))
                listItems.add(item)
        }

        this.notifyDataSetChanged()
    }

    protected abstract fun getLayoutId(position: Int, obj: BasePaginatedListItem): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout id returned by getLayoutId
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return getViewHolder(view, viewType)
    }

    abstract fun onItemClick(position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { onItemClick(position) }

        // Selection is matched by equals, so a new but equal item instance stays highlighted.
        if (selectedListItems.contains(listItems[position])) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.list_item_selected_state
                )
            )
        } else {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.list_item_normal_state
                )
            )
        }

        (holder as Binder<BasePaginatedListItem>).bind(position, listItems[position])
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return this.getLayoutId(position, listItems[position])
    }

    abstract fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder

    // Toggles the selection state of the item at the given position
    fun addSelectedItem(position: Int) {
        val item = listItems[position]

        if (selectedListItems.contains(item)) {
            selectedListItems.remove(item)
        } else {
            selectedListItems.add(item)
        }

        notifyDataSetChanged()
    }

    fun resetSelectedItem() {
        selectedListItems.clear()
        notifyDataSetChanged()
    }
}
