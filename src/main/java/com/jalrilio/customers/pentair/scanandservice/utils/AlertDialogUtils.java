/*
 * Builds modal alert dialogs in the CustomDialogTheme style and shows them. Each public method
 * picks a private builder overload according to whether it has a title and whether the message is
 * a resource id or a String. It then adds one or two buttons, creates the dialog and passes it to
 * safetyShowDialog. safetyShowDialog shows the dialog only if the activity is not finishing. Every
 * builder sets cancelable to false, so the user has to press a button to leave the dialog.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.jalrilio.customers.pentair.scanandservice.R;

public class AlertDialogUtils {

    /**
     * Base builder for dialogs with a title and a message given as resource ids.
     * setCancelable(false) stops the back key and outside touches from dismissing the dialog.
     */
    @NonNull
    private static AlertDialog.Builder getAlertDialogBuilder(@NonNull Activity activity,
                                                             @StringRes int title,
                                                             @StringRes int message) {
        return new AlertDialog.Builder(activity, R.style.CustomDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
    }

    /**
     * Message-only variant with no title. It is used by the single-argument
     * showWithPositiveButton.
     */
    @NonNull
    private static AlertDialog.Builder getAlertDialogBuilder(@NonNull Activity activity,
                                                             @StringRes int message) {
        return new AlertDialog.Builder(activity, R.style.CustomDialogTheme)
                .setMessage(message)
                .setCancelable(false);
    }

    /**
     * Same as the first builder, but the message is a String, for text built at runtime instead of
     * read from resources.
     */
    @NonNull
    private static AlertDialog.Builder getAlertDialogBuilder(@NonNull Activity activity,
                                                             @StringRes int title,
                                                             @NonNull String message) {
        return new AlertDialog.Builder(activity, R.style.CustomDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
    }

    /**
     * The default listener only dismisses the dialog, so the caller needs no callback for a plain
     * notice.
     */
    public static void showWithNeutralButton(@NonNull Activity activity,
                                             @StringRes int title,
                                             @StringRes int message) {
        showWithNeutralButton(activity, title, message, (dialog, which) -> dialog.dismiss());
    }

    /**
     * The button label is the app's own R.string.dialog_ok, while the positive-button variants use
     * the platform android.R.string.ok. The caller's listener receives the dialog and the id of
     * the pressed button.
     */
    public static void showWithNeutralButton(@NonNull Activity activity,
                                             @StringRes int title,
                                             @StringRes int message,
                                             @NonNull DialogInterface.OnClickListener listener) {
        Dialog dialog = getAlertDialogBuilder(activity, title, message)
                .setNeutralButton(R.string.dialog_ok, listener)
                .create();

        safetyShowDialog(activity, dialog);
    }

    /**
     * Single OK button that only dismisses the dialog. The dialog has both a title and a message.
     */
    public static void showWithPositiveButton(@NonNull Activity activity,
                                              @StringRes int title,
                                              @StringRes int message) {
        Dialog dialog = getAlertDialogBuilder(activity, title, message)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                .create();

        safetyShowDialog(activity, dialog);
    }

    /**
     * Single OK button with no title, for short messages.
     */
    public static void showWithPositiveButton(@NonNull Activity activity,
                                              @StringRes int message) {
        Dialog dialog = getAlertDialogBuilder(activity, message)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> dialog1.dismiss())
                .create();

        safetyShowDialog(activity, dialog);
    }

    /**
     * Two-button confirmation dialog. Each callback is tied to its own label resource, and the
     * positive and negative buttons keep the order the platform gives them.
     */
    public static void show(@NonNull Activity activity,
                            @StringRes int title,
                            @StringRes int message,
                            @StringRes int positiveMessage,
                            @NonNull DialogInterface.OnClickListener positiveCallBack,
                            @StringRes int negativeMessage,
                            @NonNull DialogInterface.OnClickListener negativeCallBack) {

        Dialog dialog = getAlertDialogBuilder(activity, title, message)
                .setPositiveButton(positiveMessage, positiveCallBack)
                .setNegativeButton(negativeMessage, negativeCallBack)
                .create();

        safetyShowDialog(activity, dialog);
    }

    /**
     * Same as the resource-id version, but the message is a String. Only this overload reaches the
     * String builder.
     */
    public static void show(@NonNull Activity activityContext,
                            @StringRes int title,
                            @NonNull String message,
                            @StringRes int positiveMessage,
                            @NonNull DialogInterface.OnClickListener positiveCallBack,
                            @StringRes int negativeMessage,
                            @NonNull DialogInterface.OnClickListener negativeCallBack) {

        Dialog dialog = getAlertDialogBuilder(activityContext, title, message)
                .setPositiveButton(positiveMessage, positiveCallBack)
                .setNegativeButton(negativeMessage, negativeCallBack)
                .create();

        safetyShowDialog(activityContext, dialog);
    }

    /**
     * Dialogs are built before this check but shown only while the activity is alive. Showing a
     * dialog on a finishing activity can raise a window-token error, so the dialog is dropped
     * instead.
     */
    private static void safetyShowDialog(Activity activityContext, Dialog dialog) {
        if (null != dialog && null != activityContext && !activityContext.isFinishing()) {
            dialog.show();
        }
    }
}
