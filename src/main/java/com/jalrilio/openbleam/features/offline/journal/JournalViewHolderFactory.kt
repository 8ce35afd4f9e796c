/*
 * Builds the RecyclerView rows for the offline journal and fills each one from a journal entry.
 * The factory hands back a ListViewHolder, which finds its child views once. Each bind call reads
 * the event's type string to choose an icon and a title/subtitle pair, formats the event date, and
 * shows at most one conflict warning. It also wires a delete button. After the user confirms, that
 * button removes the event on an IO thread, then publishes OnOfflineDataMutatedEvent through RxBus
 * and closes the dialog.
 */
package com.jalrilio.openbleam.features.offline.journal

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.list.GenericAdapter
import com.jalrilio.openbleam.features.offline.OnOfflineDataMutatedEvent
import com.jalrilio.openbleam.features.offline.R
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.features.utils.toToast
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.offline.OpenBleamOffline
import com.jalrilio.openbleam.services.offline.data.event.FormDataSubmittedEvent
import com.jalrilio.openbleam.services.offline.data.event.ThingPairedEvent
import com.jalrilio.openbleam.services.offline.data.event.ThingUnpairedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object JournalViewHolderFactory
{
  // Both branches build the same holder, so every viewType, known or not, gets a ListViewHolder.
  fun create(view: View, viewType: Int, activity: Activity): RecyclerView.ViewHolder =
      @Suppress("IMPLICIT_CAST_TO_ANY")
      when (viewType)
      {
        R.layout.event_list_item -> ListViewHolder(view, activity)
        else -> ListViewHolder(view, activity)
      }

  class ListViewHolder(
      itemView: View,
      val activity: Activity
  ): RecyclerView.ViewHolder(itemView),
      GenericAdapter.Binder<OfflineJournalListItem>
  {
    /**
     * These lookups run once per holder and are reused each time RecyclerView recycles the row for
     * another item.
     */
    private val imageViewIcon = itemView.findViewById<ImageView>(R.id.imageView_icon)
    private val textViewTitle = itemView.findViewById<TextView>(R.id.textView_title)
    private val textViewSubtitle1 = itemView.findViewById<TextView>(R.id.textView_subtitle1)
    private val textViewSubtitle2 = itemView.findViewById<TextView>(R.id.textView_subtitle2)
    private val imageWarningGuilty = itemView.findViewById<ImageView>(R.id.image_warning_guilty)
    private val imageWarningPartner = itemView.findViewById<ImageView>(R.id.image_warning_partner)
    private val deleteButton = itemView.findViewById<ImageButton>(R.id.imageButton_delete)

    @SuppressLint("CheckResult")
    override fun bind(
        position: Int,
        data: OfflineJournalListItem
    )
    {
      // The type string decides the icon, and any unmatched type falls back to the generic thing
      // icon.
      imageViewIcon.setImageResource(when (data.data.type)
        {
          "FormDataSubmittedEvent" -> R.drawable.ic_form_black_24dp
          "ThingPairedEvent" -> R.drawable.ic_baseline_add_link_24
          "ThingUnpairedEvent" -> R.drawable.ic_baseline_link_off_24
          else -> R.drawable.ic_thing_grey_24dp
        })
      // Each branch casts data.data to the class its type string names, so a type string that
      // disagrees with the runtime class makes the cast throw ClassCastException.
      val (title, subtitle1) = when (data.data.type)
      {
        "FormDataSubmittedEvent" ->
        {
          val event = data.data as FormDataSubmittedEvent
          val formName = event.context.formTemplate.name
          val s = event.context.thing.name
          // The "title" component of the submitted form, if any
          val titleValue = event.`object`.data
            .firstOrNull { it.name == "title" }
            ?.stringValue
          // For example, form "Inspection" with a "title" component of "Pump 3" gives
          // "[Inspection]  Pump 3", with two spaces. A missing or empty title puts the generic
          // form-data string after the brackets instead.
          val t = "[" + formName + "]  " + if (titleValue.isNullOrEmpty())
            activity.resources.getString(R.string.offline_journal_item_form_data)
          else
            titleValue
          Pair(t, s)
        }
        "ThingPairedEvent" ->
        {
          val t = activity.resources
            .getString(R.string.offline_journal_item_pairing)
          val s = (data.data as ThingPairedEvent).`object`.name
          Pair(t, s)
        }
        "ThingUnpairedEvent" ->
        {
          val t = activity.resources
            .getString(R.string.offline_journal_item_unpairing)
          val s = (data.data as ThingUnpairedEvent).`object`.name
          Pair(t, s)
        }
        else ->
        {
          val t = activity.resources
            .getString(R.string.offline_journal_item_unknown_event)
          // Unknown events still set an empty subtitle, so a recycled row does not keep the
          // previous item's text.
          Pair(t, "")
        }
      }
      textViewTitle.text = title
      textViewSubtitle1.text = subtitle1
      val subtitle2 = DateUtils.getFormattedDate(
          activity,
          data.data.`when`
      )
      textViewSubtitle2.text = subtitle2

      // Both warnings are reset to GONE before the status check, because a recycled row may still
      // show one from its previous item.
      imageWarningGuilty.visibility = View.GONE
      // These listeners only read string resources, so resetting them on each bind changes nothing
      // item-specific.
      imageWarningGuilty.setOnClickListener {
        activity.resources
            .getString(R.string.offline_journal_toast_guilty_message)
            .toToast(activity)
      }
      imageWarningPartner.visibility = View.GONE
      imageWarningPartner.setOnClickListener {
        activity.resources
            .getString(R.string.offline_journal_toast_partner_message)
            .toToast(activity)
      }
      // Only GUILTY or PARTNER makes an icon visible, and any other status leaves both hidden.
      when (data.hasConflictStatus)
      {
        ConflictErrorStatus.GUILTY -> imageWarningGuilty.visibility = View.VISIBLE
        ConflictErrorStatus.PARTNER -> imageWarningPartner.visibility = View.VISIBLE
        else -> {}
      }

      // The listener is set again on every bind so that it captures this item's id, replacing the
      // one from the row's previous item.
      deleteButton.setOnClickListener {
        DialogUtils.showAlert(
            activity,
            R.string.offline_journal_dialog_delete_title,
            R.string.offline_journal_dialog_delete_message,
            R.string.common_button_confirm,
            { dialog, _ ->
              OpenBleamOffline().removeEvents(data.data.id)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .doOnComplete {
                    // Because observeOn switches to the main thread, this runs on the UI thread.
                    // The dialog closes only after the removal completes, and listeners of the
                    // mutation event can then refresh.
                    RxBus.publish(OnOfflineDataMutatedEvent())
                    dialog.dismiss()
                  }
                  .subscribe()
            },
            R.string.common_button_cancel,
            { dialog, _ ->
              dialog.dismiss()
            }
        )
      }
    }
  }
}
