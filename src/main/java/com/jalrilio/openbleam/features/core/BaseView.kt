/*
 * Generic in the presenter type, so each screen's view takes its own presenter contract.
 */
package com.jalrilio.openbleam.features.core

/**
 * A view linked to its presenter, which can move it to another destination of the navigation
 * graph.
 */
interface BaseView<P> {
    fun setPresenter(presenter: P)
    fun navigate(resId: Int)
}
