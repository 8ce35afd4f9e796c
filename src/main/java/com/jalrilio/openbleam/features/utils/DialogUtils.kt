/*
 * Shows modal alert dialogs from a Context that may be null. Each public showAlert overload turns
 * its resource ids into strings. It fills in -1 and null for any button it does not supply, then
 * hands off to one private showAlert that builds and shows the AlertDialog. A null context makes
 * every call do nothing. The dialogs can't be cancelled, so the user has to press a button to
 * close them.
 */
package com.jalrilio.openbleam.features.utils

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.jalrilio.openbleam.features.core.R

class DialogUtils {
    companion object {
        @JvmStatic
        fun showAlert(context: Context?, message: String) {
            // The pair -1 and null means no button was given. The private method then adds a close
            // button that only dismisses the dialog.
            showAlert(
                context,
                null,
                message,
                -1,
                null,
                -1,
                null
            )
        }

        @JvmStatic
        fun showAlert(context: Context?, messageResId: Int) {
            // context?.getString gives null when the context is null. This does no harm, because
            // the private method returns early in that case.
            showAlert(
                context,
                null,
                context?.getString(messageResId),
                -1,
                null,
                -1,
                null
            )
        }

        @JvmStatic
        fun showAlert(context: Context?, titleResId: Int, messageResId: Int) {
            showAlert(
                context,
                context?.getString(titleResId), context?.getString(messageResId),
                -1,
                null,
                -1,
                null
            )
        }

        @JvmStatic
        fun showAlert(context: Context?, titleResId: Int, message: String) {
            showAlert(
                context,
                context?.getString(titleResId),
                message,
                -1,
                null,
                -1,
                null
            )
        }

        @JvmStatic
        fun showAlert(
            context: Context?,
            titleResId: Int,
            messageResId: Int,
            positiveButtonListener: DialogInterface.OnClickListener?
        ) {
            // The caller's listener is attached to the common_close_button label. If that listener
            // is null, the private method adds a close button that only dismisses instead.
            showAlert(
                context,
                context?.getString(titleResId),
                context?.getString(messageResId),
                R.string.common_close_button,
                positiveButtonListener,
                -1,
                null
            )
        }

        @JvmStatic
        fun showAlert(context: Context?, messageResId: Int, positiveButtonListener: DialogInterface.OnClickListener?) {
            // Same as the title-and-message version, but with no title, so the dialog has no title
            // bar.
            showAlert(context, null, context?.getString(messageResId), R.string.common_close_button, positiveButtonListener, -1, null)
        }

        @JvmStatic
        fun showAlert(
            context: Context?,
            titleResId: Int,
            messageResId: Int,
            positiveButtonTextId: Int,
            positiveButtonListener: DialogInterface.OnClickListener
        ) {
            // The listener is non-null here. The given text id is used unless it is -1, in which
            // case the listener is dropped and a plain close button appears.
            showAlert(
                context,
                context?.getString(titleResId),
                context?.getString(messageResId),
                positiveButtonTextId,
                positiveButtonListener,
                -1,
                null
            )
        }

        @JvmStatic
        fun showAlert(
            context: Context?,
            titleResId: Int,
            message: String,
            positiveButtonTextId: Int,
            positiveButtonListener: DialogInterface.OnClickListener
        ) {
            showAlert(
                context,
                context?.getString(titleResId),
                message,
                positiveButtonTextId,
                positiveButtonListener,
                -1,
                null
            )
        }

        /**
         * A negative button is added only when negativeButtonTextId is not -1.
         */
        @JvmStatic
        fun showAlert(
            context: Context?,
            titleResId: Int,
            messageResId: Int,
            positiveButtonTextId: Int,
            positiveButtonListener: DialogInterface.OnClickListener,
            negativeButtonTextId: Int,
            negativeButtonListener: DialogInterface.OnClickListener
        ) {
            showAlert(
                context,
                context?.getString(titleResId),
                context?.getString(messageResId),
                positiveButtonTextId,
                positiveButtonListener,
                negativeButtonTextId,
                negativeButtonListener
            )
        }

        @JvmStatic
        fun showAlert(
            context: Context?,
            titleResId: Int,
            message: String,
            positiveButtonTextId: Int,
            positiveButtonListener: DialogInterface.OnClickListener,
            negativeButtonTextId: Int,
            negativeButtonListener: DialogInterface.OnClickListener
        ) {
            showAlert(
                context,
                context?.getString(titleResId),
                message,
                positiveButtonTextId,
                positiveButtonListener,
                negativeButtonTextId,
                negativeButtonListener
            )
        }

        /**
         * Here -1 acts as the "no button" marker for both text ids. For example, showAlert(ctx,
         * "Hi") passes a null title, -1 and null for both buttons, and ends up as a message with a
         * single close button.
         */
        private fun showAlert(
            context: Context?,
            title: String?,
            message: String?,
            positiveButtonTextId: Int,
            positiveButtonListener: DialogInterface.OnClickListener?,
            negativeButtonTextId: Int,
            negativeButtonListener: DialogInterface.OnClickListener?
        ) {
            // With no context, no dialog can be built, and the call is silently dropped.
            if (context != null) {
                val dialogBuilder = AlertDialog.Builder(context)
                // A null title or message is skipped, so the dialog simply leaves that part out.
                if (title != null) {
                    dialogBuilder.setTitle(title)
                }
                if (message != null) {
                    dialogBuilder.setMessage(message)
                }
                // Without a usable positive button, fall back to a plain close button
                if (positiveButtonTextId != -1 && positiveButtonListener != null) {
                    dialogBuilder.setPositiveButton(positiveButtonTextId, positiveButtonListener)
                } else {
                    // This fallback only dismisses the dialog. A listener passed together with
                    // text id -1 is ignored here.
                    dialogBuilder.setPositiveButton(R.string.common_close_button, { dialog: DialogInterface, _ ->
                        dialog.dismiss()
                    })
                }
                // The negative button needs both a text id and a listener. Without them the dialog
                // shows just the positive button.
                if (negativeButtonTextId != -1 && negativeButtonListener != null) {
                    dialogBuilder.setNegativeButton(negativeButtonTextId, negativeButtonListener)
                }
                // The back button won't close the dialog, so only its buttons dismiss it.
                dialogBuilder.setCancelable(false)
                // Showing the dialog needs a context that can host a window, such as an Activity.
                dialogBuilder.create().show()
            }
        }
    }

}
