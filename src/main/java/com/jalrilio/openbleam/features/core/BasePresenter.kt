/*
 * Base presenter that holds the Context given to start() and a CompositeDisposable that subclasses
 * fill and onDestroy disposes. start() has to run before anything reads mContext: it is lateinit,
 * and reading it earlier throws UninitializedPropertyAccessException. The onCommonError overloads
 * all pass their arguments on to the five-argument version, with null for anything left out. That
 * version picks an alert dialog by the throwable's type and shows it through
 * DialogUtils.showAlert.
 */
package com.jalrilio.openbleam.features.core

import android.content.Context
import android.content.DialogInterface

import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.features.utils.DialogUtils
import com.jalrilio.openbleam.services.common.exception.AccessDeniedException
import com.jalrilio.openbleam.services.common.exception.AccountDisabledException
import com.jalrilio.openbleam.services.common.exception.EmptyResultException
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter : BasePresenterContract {
    lateinit var mContext: Context
        protected set

    /**
     * onDestroy disposes this container but does not replace it, so a subscription a subclass adds
     * after onDestroy is disposed as soon as it is added.
     */
    var mDisposable = CompositeDisposable()
        protected set

    override fun start(context: Context) {
        LOG.d()
        mContext = context
    }

    override fun onDestroy() {
        LOG.d()
        mDisposable.dispose()
    }

    /**
     * Passes null for the title, message and listener, so the dialog shows each branch's default
     * text and gets no button callback.
     */
    protected fun onCommonError(context: Context, throwable: Throwable) {
        onCommonError(context, throwable, positiveButtonListener = null)
    }

    protected fun onCommonError(
            context: Context,
            throwable: Throwable,
            positiveButtonListener: DialogInterface.OnClickListener?
    ) {
        onCommonError(context, throwable, titleResId = null, positiveButtonListener = positiveButtonListener)
    }

    /**
     * A custom title changes only the dialog for an EmptyResultException. For example, passing a
     * title together with an OpenBleamNetworkException still shows error_connection_title.
     */
    protected fun onCommonError(context: Context, throwable: Throwable, titleResId: Int) {
        onCommonError(context, throwable, titleResId = titleResId, positiveButtonListener = null)
    }

    /**
     * Fills messageResId with null, so an EmptyResultException reported through this overload
     * always shows error_empty_result_message.
     */
    protected fun onCommonError(
            context: Context,
            throwable: Throwable,
            titleResId: Int?,
            positiveButtonListener: DialogInterface.OnClickListener?
    ) {
        onCommonError(context, throwable, titleResId = titleResId, messageResId = null,
            positiveButtonListener = positiveButtonListener)
    }

    protected fun onCommonError(
            context: Context,
            throwable: Throwable,
            titleResId: Int?,
            messageResId: Int?,
            positiveButtonListener: DialogInterface.OnClickListener?
    ) {
        // The call takes no arguments, so the throwable is not passed to the logger here.
        LOG.e()

        // Network, access-denied and account-disabled errors use fixed title and message strings
        // and ignore titleResId and messageResId. EmptyResultException uses the given title, or
        // error_unknown_title when titleResId is null, and falls back to
        // error_empty_result_message when messageResId is null. Any other throwable
        // shows the unknown-error text filled with its localized message, without
        // positiveButtonListener.
        when (throwable) {
            is OpenBleamNetworkException -> {
                // Network error
                DialogUtils.showAlert(
                    context,
                    R.string.error_connection_title,
                    R.string.error_no_connection_message,
                    positiveButtonListener
                )
            }
            is AccessDeniedException -> {
                // Unauthorized error
                DialogUtils.showAlert(
                    context,
                    R.string.error_unauthorized_title,
                    R.string.error_unauthorized_message,
                    positiveButtonListener
                )
            }
            is AccountDisabledException -> {
                // Account disabled error
                DialogUtils.showAlert(
                    context,
                    R.string.error_account_disabled_title,
                    R.string.error_account_disabled_message,
                    positiveButtonListener
                )
            }
            is EmptyResultException -> {
                // Empty result error
                DialogUtils.showAlert(
                    context,
                    titleResId ?: R.string.error_unknown_title,
                    messageResId ?: R.string.error_empty_result_message,
                    positiveButtonListener
                )
            }
            else -> {
                // Unknown error
                DialogUtils.showAlert(
                    context,
                    R.string.error_unknown_title,
                    context.getString(R.string.error_unknown_message, throwable.localizedMessage)
                )
            }
        }
    }

    companion object {
        /**
         * The tag is the class's fully qualified name, while BaseAppCompatActivity builds its tag
         * from its companion object's toString().
         */
        private val LOG = Adele.getLogger(BasePresenter::class.java.name)
    }
}
