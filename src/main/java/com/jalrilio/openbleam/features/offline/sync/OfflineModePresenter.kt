/*
 * Switches the app into and out of offline mode through an OpenBleamOffline instance and turns its
 * progress stream into view updates. The start and stop launches each subscribe to a stream whose
 * progress events drive a loading indicator and subtitle, while completion and failure reset the
 * action button. checkCurrentState reads the current offline state, maps it to button and
 * subtitle, and broadcasts it on RxBus. Both checkCurrentState and the error paths read mContext
 * from the base presenter, so it must already be set when they run.
 */
package com.jalrilio.openbleam.features.offline.sync

import android.content.Context

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.core.BasePresenter
import com.jalrilio.openbleam.features.event.RxBus
import com.jalrilio.openbleam.features.offline.OnOfflineDataMutatedEvent
import com.jalrilio.openbleam.features.offline.R
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.common.exception.SyncConflictException
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.offline.OfflineStateOffline
import com.jalrilio.openbleam.services.offline.OfflineStateOnline
import com.jalrilio.openbleam.services.offline.OfflineStateSyncing
import com.jalrilio.openbleam.services.offline.OfflineSyncProgressedEvent
import com.jalrilio.openbleam.services.offline.OpenBleamOffline
import com.jalrilio.openbleam.services.offline.service.OpenBleamOfflineServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OfflineModePresenter(mView: OfflineModeContract.View) : BasePresenter(), OfflineModeContract.Presenter {

    private val mView: OfflineModeContract.View = mView
    private val openBleamOffline: OpenBleamOffline

    companion object {
        private val LOG = Adele.getLogger(javaClass.name)
    }

    /**
     * The view receives this presenter as soon as it is built, so the view can call back into it
     * right away.
     */
    init {
        openBleamOffline = OpenBleamOffline()
        this.mView.setPresenter(this)
    }

    override fun start(context: Context) {
        super.start(context)
        // forcing init services when using offline mode
        OpenBleamOfflineServices.initialize()
    }

    override fun launchStartMode() {
        LOG.i()
        // Work is subscribed on the io scheduler, while events, errors and completion are
        // delivered on the main thread, so the view callbacks touch the UI from the main thread.
        // doFinally clears the indicator after completion, error or disposal alike.
        openBleamOffline.start()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mView.setButtonToDownloading() }
                .doOnError { e ->
                    run {
                        mView.setButtonToStart()
                        onCommonError(mContext, e)
                    }
                }
                .doOnNext { event ->
                    run {
                        // The indicator reset runs on every progress event, so progress is first
                        // set to 0 and then straight to the event's value.
                        notifyViewBeforeProgress()
                        notifyViewDuringProgress(event)
                        mView.setSubtitleMessage(event.message.toString())
                    }
                }
                .doOnComplete {
                    run {
                        mView.setSubtitleMessage("")
                        // The button's action re-reads the state, which refreshes the button and
                        // subtitle and broadcasts the new state.
                        mView.setButtonToDownloaded { checkCurrentState() }
                    }
                }
                .doFinally { notifyViewAfterProgress() }
                .subscribe()
        LOG.i()
    }

    override fun launchStopMode() {
        LOG.i()
        openBleamOffline.stop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    run {
                        mView.setButtonToSyncing()
                    }
                }
                .doOnError { e ->
                    run {
                        mView.setButtonToStop()
                        // Only the error's cause is checked. A conflict wrapped one level deep
                        // shows the conflict alert and is broadcast so other listeners can react.
                        // Any other failure, including a SyncConflictException that is not
                        // wrapped, takes the common error path.
                        if (e.cause is SyncConflictException) {
                            DialogUtils.showAlert(mContext, R.string.offline_error_conflict_title, R.string.offline_error_conflict_message)
                            RxBus.publish(OfflineSyncConflictEvent(e.cause as SyncConflictException))
                        } else {
                            onCommonError(mContext, e)
                        }
                    }
                }
                .doOnNext { event ->
                    run {
                        notifyViewBeforeProgress()
                        notifyViewDuringProgress(event)
                        mView.setSubtitleMessage(event.message.toString())
                    }
                }
                .doOnComplete {
                    run {
                        mView.setSubtitleMessage("")
                        mView.setButtonToSynced {
                            checkCurrentState()
                            mView.hideDialog()
                        }
                        // Published after every successful stop, so subscribers to
                        // OnOfflineDataMutatedEvent can reload their data.
                        RxBus.publish(OnOfflineDataMutatedEvent())
                    }
                }
                .doFinally { notifyViewAfterProgress() }
                .subscribe()
    }

    override fun checkCurrentState() {
        val state = openBleamOffline.state()
        // Offline shows the stop button and a subtitle with the formatted since date. Online shows
        // start with an empty subtitle. Syncing changes only the subtitle and leaves the button as
        // it is. mContext!! throws if no context is set.
        if (state is OfflineStateOffline) {
            mView.setButtonToStop()
            val formattedDate = DateUtils.getFormattedDate(mContext!!, state.since)
            val message = mContext!!.resources.getString(R.string.offline_subtitle_activated, formattedDate)
            mView.setSubtitleMessage(message)
        } else if (state is OfflineStateOnline) {
            mView.setButtonToStart()
            mView.setSubtitleMessage("")
        } else if (state is OfflineStateSyncing) {
            mView.setSubtitleMessage("Syncing")
        }
        // Published after every check whatever the state, including a state that matches no
        // branch.
        RxBus.publish(OfflineModeStateEvent(state))
    }

    private fun notifyViewBeforeProgress() {
        mView.setLoadingIndicator(true)
        mView.setLoadingProgression(0)
        mView.setCancelable(false)
    }

    private fun notifyViewDuringProgress(event: OfflineSyncProgressedEvent) {
        // Progress is read as a fraction, scaled to a percentage and truncated, e.g. 0.426 becomes
        // 42 and 0.999 becomes 99.
        mView.setLoadingProgression((event.progress * 100).toInt())
    }

    private fun notifyViewAfterProgress() {
        mView.setLoadingIndicator(false)
        mView.setCancelable(true)
    }
}
