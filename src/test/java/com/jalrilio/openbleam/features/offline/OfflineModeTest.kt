/*
 * Walks offline mode end to end against the stub server. A signed-in user with a saved
 * configuration starts offline mode, pairs a thing while offline, finds that pairing as the only
 * journal event, and stops offline mode, which pushes the journal. ButtonView stands in for the
 * screen and only records which button states the presenter set, so the test waits on those states
 * rather than on UI. Sign-in and configuration must come before the presenter starts, and the
 * journal is read only after pairing finishes.
 */
package com.jalrilio.openbleam.features.offline

import android.view.LayoutInflater
import android.widget.TextView
import com.jalrilio.openbleam.features.FeaturesTestSupport.dialogMessage
import com.jalrilio.openbleam.features.FeaturesTestSupport.latestDialog
import com.jalrilio.openbleam.features.FeaturesTestSupport.saveConfiguration
import com.jalrilio.openbleam.features.FeaturesTestSupport.seededEmail
import com.jalrilio.openbleam.features.auth.AuthenticationActivity
import com.jalrilio.openbleam.features.FeaturesTestSupport.signIn
import com.jalrilio.openbleam.features.FeaturesTestSupport.startServices
import com.jalrilio.openbleam.features.offline.journal.JournalViewHolderFactory
import com.jalrilio.openbleam.features.offline.journal.OfflineJournalListItem
import com.jalrilio.openbleam.features.offline.sync.OfflineModeContract
import com.jalrilio.openbleam.features.offline.sync.OfflineModePresenter
import com.jalrilio.openbleam.services.ServicesTestSupport.waitFor
import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.offline.OpenBleamOffline
import com.jalrilio.openbleam.services.offline.data.event.DomainEvent
import com.jalrilio.openbleam.services.offline.service.thing.OpenBleamOfflineThing
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class OfflineModeTest {

    /** The offline-mode screen as the presenter drives it: the button states it was put in. */
    class ButtonView : OfflineModeContract.View {
        /**
         * States build up in call order and are never cleared, so the waits below look for a state
         * anywhere in the list.
         */
        val states = mutableListOf<String>()
        override fun setPresenter(presenter: OfflineModeContract.Presenter) {}
        override fun setButtonToDownloading() { states += "downloading" }
        override fun setButtonToStart() { states += "start" }
        override fun setButtonToDownloaded(onClick: () -> Unit) { states += "downloaded" }
        override fun setButtonToSyncing() { states += "syncing" }
        override fun setButtonToStop() { states += "stop" }
        override fun setButtonToSynced(onClick: () -> Unit) { states += "synced" }
        override fun setSubtitleMessage(message: String) {}
        override fun hideDialog() {}
        override fun setLoadingIndicator(active: Boolean) {}
        override fun setLoadingProgression(progression: Int) {}
        override fun setCancelable(cancelable: Boolean) {}
    }

    @Test
    fun offlineModeStartsKeepsItsJournalAndStops() {
        val server = startServices()
        signIn(server, seededEmail(server))
        saveConfiguration()
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        val view = ButtonView()
        val presenter = OfflineModePresenter(view)
        presenter.start(activity)

        presenter.launchStartMode()
        // Either end state stops the wait; the next assertion tells success from failure by
        // whether an error dialog is showing.
        waitFor { "downloaded" in view.states || "start" in view.states }
        // If a dialog is showing, the test fails with the dialog's message and the recorded
        // states. With no dialog the assertion compares null to null.
        assertEquals(view.states.toString(), null, latestDialog()?.let { dialogMessage() })
        assertTrue(OfflineFeature.isActivated())

        // A thing paired while offline is an event of the journal.
        var paired: Any? = null
        val things = OpenBleamOfflineThing()
        // Picks the unpaired thing named SamplePump spare from the workspace and pairs it with
        // U1000002. first throws if no such thing is listed, and that error lands in the error
        // branch.
        things.getUnpairedThingsOnWorkspace(URI("nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ"))
            .flatMap { things.pairThing(it.first { thing -> thing.name == "SamplePump spare" }, "U1000002") }
            .subscribeOn(Schedulers.io())
            .subscribe({ paired = it }, { paired = it })
        waitFor { paired != null }
        assertTrue(paired.toString(), paired is Thing)
        var events: List<DomainEvent>? = null
        OpenBleamOffline().getAllEvent().subscribe({ events = it }, { throw AssertionError(it) })
        waitFor { events != null }
        // The row is inflated without a parent and bound through the journal's view holder to
        // check how the pairing event is shown; single() requires the journal to hold exactly one
        // event.
        val row = LayoutInflater.from(activity).inflate(R.layout.event_list_item, null)
        (JournalViewHolderFactory.create(row, R.layout.event_list_item, activity) as JournalViewHolderFactory.ListViewHolder)
            .bind(0, OfflineJournalListItem(events!!.single()))
        assertEquals(activity.getString(R.string.offline_journal_item_pairing), row.findViewById<TextView>(R.id.textView_title).text.toString())
        assertEquals("SamplePump spare", row.findViewById<TextView>(R.id.textView_subtitle1).text.toString())

        // Stopping sends the journal to the server.
        presenter.launchStopMode()
        waitFor { "synced" in view.states }
        assertFalse(OfflineFeature.isActivated())
        // The pushed journal shows up as a graphql request whose body contains pushThingEvent.
        assertTrue(server.requests("graphql").any { it.body().contains("pushThingEvent") })
    }
}
