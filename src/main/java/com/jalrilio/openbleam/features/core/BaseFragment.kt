/*
 * Base for fragments paired with a presenter of type P. The presenter arrives through
 * setPresenter, navigation goes through the Navigation component's controller, and onDestroy
 * disposes mDisposable.
 */
package com.jalrilio.openbleam.features.core

import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment<P> : Fragment(), BaseView<P> {
    override fun setPresenter(presenter: P) {
        mPresenter = presenter
    }

    var mPresenter: P? = null
        protected set

    protected var mDisposable = CompositeDisposable()

    override fun navigate(resId: Int) {
        findNavController().navigate(resId)
    }

    override fun onDestroy() {
        mDisposable.dispose()

        super.onDestroy()
    }

    /**
     * Looks up button_submit and progressbar_form in the fragment's view and skips any that are
     * missing or not yet created. INVISIBLE keeps the bar's layout space.
     */
    fun setCommonLoadingIndicator(active: Boolean) {
        view?.findViewById<Button>(R.id.button_submit)?.isEnabled = !active

        if (active) {
            view?.findViewById<ProgressBar>(R.id.progressbar_form)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ProgressBar>(R.id.progressbar_form)?.visibility = View.INVISIBLE
        }
    }
}
