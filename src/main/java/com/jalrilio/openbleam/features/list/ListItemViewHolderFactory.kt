/*
 * Builds the RecyclerView row holder that shows a ListItem's icon, name and details line. It
 * implements GenericAdapter.Binder, so the adapter hands it each position's item through bind.
 */
package com.jalrilio.openbleam.features.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrilio.openbleam.features.core.R

object ListItemViewHolderFactory {

    class ListItemViewHolder(itemView: View, private val hideDetailsLine: Boolean? = false) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<ListItem> {

        private val icon = itemView.findViewById<ImageView>(R.id.list_item_icon_imageView)
        private val name = itemView.findViewById<TextView>(R.id.list_item_name_textView)
        private val details = itemView.findViewById<TextView>(R.id.list_item_detail_textView)

        override fun bind(position: Int, data: ListItem) {
            val icon = data.icon
            // Visibility is reset on every bind because a recycled holder may still be INVISIBLE
            // from an earlier row.
            this.icon.visibility = View.VISIBLE
            if (icon != null) {
                this.icon.setImageResource(icon)
            } else data.iconBasedOnAction()?.let {
                this.icon.setImageResource(it)
            } ?: run {
                // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                this.icon.visibility = View.INVISIBLE
            }

            name.text = data.name
            // A null hideDetailsLine counts as false, so details are shown.
            if (hideDetailsLine == true) details.visibility = View.GONE
            else details.text = data.details
        }
    }
}
