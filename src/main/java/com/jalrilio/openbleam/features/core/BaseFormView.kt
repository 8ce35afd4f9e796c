/*
 * Extends BaseView, so a form view also receives its presenter and can navigate to a destination
 * by resource id.
 */
package com.jalrilio.openbleam.features.core

/**
 * A view holding a form: the presenter shows the loading state while a request runs and tells the
 * view when the form went through.
 */
interface BaseFormView<P> : BaseView<P> {
    fun setLoadingIndicator(active: Boolean)
    fun onButtonSubmit()
    fun onFormSuccess()
}
