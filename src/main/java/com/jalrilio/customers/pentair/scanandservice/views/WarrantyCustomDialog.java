/*
 * Builds and shows the warranty flow's modal dialogs: a yes/no message, an installation-date
 * picker, a one-button info message and an email entry form. Each show method gets its dialog from
 * buildDialog, tints the rounded background of the layout's root LinearLayout, and wires each
 * button to call the caller's listener and then dismiss. The message, calendar and info dialogs
 * keep isOneDialogIsShowing in step with their show and dismiss events, so callers can check
 * whether one of them is on screen.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalrilio.customers.pentair.scanandservice.R;

class WarrantyCustomDialog {


    private Context mContext;
    /**
     * Set to true by a show listener and to false by a dismiss listener. It is package-visible, so
     * code in the same package can read it.
     */
    boolean isOneDialogIsShowing;

    WarrantyCustomDialog (Context context){
        mContext = context;
    }

    /**
     * The transparent window background lets only the layout's own rounded background show. With
     * cancelable off, back presses and outside touches do not close the dialog, so a button is the
     * only way out. requestWindowFeature has to run before setContentView, or Android throws.
     */
    Dialog buildDialog(int layout){
        Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * btnYesText and btnNoText are string resource ids and bgColor is a color resource id resolved
     * through ContextCompat. Both callbacks receive an empty string.
     */
    void showWarrantyDialog(String messageView, int btnYesText, int btnNoText, int bgColor, WarrantyDateDialog.DialogButtonClickListener dialogButtonsClickListener){


        Dialog dialog = buildDialog(R.layout.warranty_dialog);


        Button btnYes = dialog.findViewById(R.id.btn_positive);
        Button btnNo = dialog.findViewById(R.id.btn_negative);
        LinearLayout linearLayout = dialog.findViewById(R.id.linear_layout);
        TextView textView = dialog.findViewById(R.id.message_view);

        linearLayout.setBackgroundResource (R.drawable.warranty_date_dialog_background);
        // The cast requires the background resource to inflate to a GradientDrawable, that is, a
        // shape drawable. setColor then replaces its fill colour.
        GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
        drawable.setColor(ContextCompat.getColor(mContext, bgColor));
        linearLayout.setBackground(drawable);

        textView.setText(messageView);
        btnYes.setText(btnYesText);
        btnNo.setText(btnNoText);

        btnYes.setOnClickListener(v -> {
            dialogButtonsClickListener.yesButton("");
            dialog.dismiss();
        });
        btnNo.setOnClickListener(v -> {
            dialogButtonsClickListener.noButton("");
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog1 -> isOneDialogIsShowing = false);

        dialog.setOnShowListener(dialog1 -> isOneDialogIsShowing = true);

        dialog.show();
    }

    /**
     * Built on the first showCalendarDialog call and reused afterwards. Because setup runs only
     * while this is null, a later call shows the existing dialog and ignores its new messageView
     * and listener.
     */
    private Dialog installationDialog;

    void showCalendarDialog(String messageView, WarrantyDateDialog.CalendarButtonsClickListener calendarButtonsClickListener){
        if (installationDialog == null){
            installationDialog = buildDialog(R.layout.warranty_calendar_dialog);

            Button btnYes = installationDialog.findViewById(R.id.btn_positive);
            Button btnNo = installationDialog.findViewById(R.id.btn_negative);
            LinearLayout linearLayout = installationDialog.findViewById(R.id.linear_layout);
            TextView textView = installationDialog.findViewById(R.id.message_view);
            DatePicker datePicker = installationDialog.findViewById(R.id.data_picker);

            linearLayout.setBackgroundResource (R.drawable.warranty_date_dialog_background);
            GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
            drawable.setColor(ContextCompat.getColor(mContext, R.color.warranty_dialog_blue));
            linearLayout.setBackground(drawable);

            textView.setText(messageView);
            // The latest date that can be picked is one second before now, so future installation
            // dates cannot be chosen.
            datePicker.setMaxDate(System.currentTimeMillis() -1000);
            btnYes.setText(R.string.warranty_dialog_confirm_button);
            btnNo.setText(R.string.warranty_dialog_skip_button);

            btnYes.setOnClickListener(v -> {
                // Hands over the picker itself, so the listener reads the selected day, month and
                // year from it.
                calendarButtonsClickListener.yesButton(datePicker);
                installationDialog.dismiss();
            });
            btnNo.setOnClickListener(v -> {
                calendarButtonsClickListener.noButton("");
                installationDialog.dismiss();
            });
            installationDialog.setOnDismissListener(dialog -> isOneDialogIsShowing = false);

            installationDialog.setOnShowListener(dialog -> isOneDialogIsShowing = true);
        }
        installationDialog.show();
    }



    /**
     * Same styling as showWarrantyDialog, but with a single OK button whose callback receives an
     * empty string.
     */
    void showWarrantyInfoDialog(String messageView, int bgColor, WarrantyDateDialog.DialogInfoButtonsClickListener warrantyInfoButtonsClickListener){

        Dialog dialog = buildDialog(R.layout.warranty_info_dialog);

        Button btnOk = dialog.findViewById(R.id.btn_ok);
        LinearLayout linearLayout = dialog.findViewById(R.id.linear_layout);
        TextView textView = dialog.findViewById(R.id.message_view);

        linearLayout.setBackgroundResource (R.drawable.warranty_date_dialog_background);
        GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
        drawable.setColor(ContextCompat.getColor(mContext, bgColor));
        linearLayout.setBackground(drawable);

        textView.setText(messageView);
        btnOk.setText(R.string.warranty_dialog_ok);

        btnOk.setOnClickListener(v -> {
            warrantyInfoButtonsClickListener.okButton("");
            dialog.dismiss();

        });
        dialog.setOnDismissListener(dialog1 -> isOneDialogIsShowing = false);

        dialog.setOnShowListener(dialog1 -> isOneDialogIsShowing = true);

        dialog.show();
    }



    /**
     * No show or dismiss listener is set on this dialog, so it does not touch
     * isOneDialogIsShowing.
     */
    void showEnterEmailDialog(WarrantyDateDialog.EnterEmailButtonsClickListener dialogButtonsClickListener){

        Dialog dialog = buildDialog(R.layout.warranty_date_dialog_enter_email);

        LinearLayout linearLayout = dialog.findViewById(R.id.linear_layout);
        Button btnSkip = dialog.findViewById(R.id.btn_skip);
        Button btnValidate = dialog.findViewById(R.id.btn_validate);
        TextView textView = dialog.findViewById(R.id.message_view);
        CheckBox checkBox = dialog.findViewById(R.id.checkbox);
        CustomEditText editText = dialog.findViewById(R.id.edit_text);

        int color = ContextCompat.getColor(mContext, R.color.warranty_dialog_blue);

        linearLayout.setBackgroundResource (R.drawable.warranty_pool_date_dialog_background);
        GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
        drawable.setColor(color);
        linearLayout.setBackground(drawable);

        btnSkip.setText(R.string.warranty_dialog_skip_button);
        btnValidate.setText(R.string.warranty_dialog_validate_button);
        textView.setText(R.string.warranty_dialog_enter_email_message);
        checkBox.setText(R.string.warranty_dialog_enter_email_checkbox_message);

        btnSkip.setOnClickListener(v -> {
            dialogButtonsClickListener.noButton();
            dialog.dismiss();
        });
        btnValidate.setOnClickListener(v -> {
            // Empty input shows a toast and leaves the dialog open. Any other text, including
            // whitespace, goes to the listener with the checkbox state, and the dialog closes.
            if (editText.getText().toString().equals("")) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dialog_signin_error_mail_message), Toast.LENGTH_LONG).show();
            } else {
                dialogButtonsClickListener.yesButton(editText.getText().toString(), checkBox.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
