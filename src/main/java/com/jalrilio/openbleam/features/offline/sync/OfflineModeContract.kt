/*
 * The View does not extend BaseView, so it declares its own setPresenter. The presenter moves the
 * button through its states, and setButtonToDownloaded and setButtonToSynced carry the action the
 * button runs when clicked in that state.
 */
package com.jalrilio.openbleam.features.offline.sync

import com.jalrilio.openbleam.features.core.BasePresenterContract

/**
 * Pairs the offline-mode screen (a start/stop button with a progress and a subtitle, often shown
 * in a dialog) with its presenter.
 */
interface OfflineModeContract {
    interface View {
        fun setPresenter(presenter: Presenter)
        fun setButtonToDownloading()
        fun setButtonToStart()
        fun setButtonToDownloaded(onClick: () -> Unit)
        fun setButtonToSyncing()
        fun setButtonToStop()
        fun setButtonToSynced(onClick: () -> Unit)
        fun setSubtitleMessage(message: String)
        fun hideDialog()
        fun setLoadingIndicator(active: Boolean)
        fun setLoadingProgression(progression: Int)
        fun setCancelable(cancelable: Boolean)
    }

    interface Presenter : BasePresenterContract {
        fun launchStartMode()
        fun launchStopMode()
        fun checkCurrentState()
    }
}
