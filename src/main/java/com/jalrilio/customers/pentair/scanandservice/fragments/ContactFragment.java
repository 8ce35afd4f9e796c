/*
 * Contact form screen. Its views are bound in onCreateView and prefilled from the stored user when
 * that user is verified. On submit, it checks that all seven fields are non-empty and that the
 * email holds '@' and '.'. It then shows the progress bar and enqueues a ContactEmailForm post
 * through the shared API client, and the Retrofit callback hides the bar and reports the outcome
 * in a dialog. On each resume, a home-owner user is sent to the scan screen through RxBus.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.SetFragmentEvent;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.model.contact.ContactEmailForm;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment {

    private EditText companyName, firstName, lastName, mail, country, phone, questionOrComments;
    private ProgressBar progressBar;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        this.companyName = view.findViewById(R.id.company_name);
        this.firstName = view.findViewById(R.id.first_name);
        this.lastName = view.findViewById(R.id.last_name);
        this.mail = view.findViewById(R.id.mail);
        this.country = view.findViewById(R.id.country);
        this.phone = view.findViewById(R.id.phone);
        this.questionOrComments = view.findViewById(R.id.question_or_comment);
        // The progress bar id comes from another package's R class, so the inflated layout must
        // contain a view with that id.
        this.progressBar = view.findViewById(com.jalrilio.openbleam.features.auth.R.id.progress_bar);

        Button sendButton = view.findViewById(R.id.submit_button);
        sendButton.setOnClickListener((View v) -> sendEmail());

        // Runs after every field is bound, because it writes into them.
        setUserData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, not only at creation.
        sendToMainFragmentIsHomeOwner();
    }

    private void sendToMainFragmentIsHomeOwner(){
        User user = SharedPreferencesManager.getInstance().getUser();
        // No stored user means no redirect.
        if(user != null){
            if(user.isHomeOwnerUser()){
                RxBus.get().post(SetFragmentEvent.scan());
            }
        }
    }

    private void sendEmail() {
        boolean isValid = true;

        String[] strings = {
                this.companyName.getText().toString(),
                this.firstName.getText().toString(),
                this.lastName.getText().toString(),
                this.mail.getText().toString(),
                this.country.getText().toString(),
                this.phone.getText().toString(),
                this.questionOrComments.getText().toString()
        };

        // Stops at the first empty field; a field holding only spaces is not empty and passes.
        for (String string : strings) {
            if (string.equals("")) {
                isValid = false;
                break;
            }
        }

        if (!isValid) {
            showEmailSendingDialog(R.string.dialog_signup_error_incomplete_email_form, false);
        } else if (!this.mail.getText().toString().contains("@") || !this.mail.getText().toString().contains(".")) {
            showEmailSendingDialog(R.string.dialog_signin_error_mail_message, false);
        } else {
            ContactEmailForm form = new ContactEmailForm();

            // Indexes follow the array order above, so adding or reordering fields means changing
            // both places.
            form.setCompany(strings[0]);
            form.setName(strings[1]);
            form.setSurname(strings[2]);
            form.setEmail(strings[3]);
            form.setCountry(strings[4]);
            form.setPhone(strings[5]);
            form.setText(strings[6]);

            // Shown before enqueue and hidden in both callback branches, so it does not stay
            // visible after a reply or a failure.
            this.progressBar.setVisibility(View.VISIBLE);
            PentairAPIClient.getInstance().postContactEmail(form).enqueue(new Callback<Void>() {

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    progressBar.setVisibility(View.GONE);
                    // isSuccessful is true only for 2xx status codes; any other status is reported
                    // as a send failure.
                    if(response.isSuccessful()) {
                        showEmailSendingDialog(R.string.dialog_send_contact_email_successfully, true);
                    } else {
                        showEmailSendingDialog(R.string.dialog_fail_send_contact_email, false);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit calls onFailure for network errors and for exceptions raised while
                    // building the request or reading the response.
                    showEmailSendingDialog(R.string.dialog_fail_send_contact_email, false);
                }
            });
        }
    }

    private void showEmailSendingDialog(int message, boolean clearComment) {
        // The reply can arrive after the user has left this screen; then nothing is shown.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme);

        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            // Only a successful send clears the comment field, when OK is pressed; the other
            // fields keep their values for another message.
            if (clearComment) {
                questionOrComments.setText("");
            }
            dialog.dismiss();
        });

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void setUserData(){
        // hasUser guards getUser here; an unverified user gets an empty form.
        if(SharedPreferencesManager.getInstance().hasUser()) {
            User user = SharedPreferencesManager.getInstance().getUser();

            if (user.isVerified()) {
                firstName.setText(user.getFirstName());
                lastName.setText(user.getLastName());
                mail.setText(user.getEmail());
                phone.setText(user.getPhoneNumber());

                // Company name and country are filled only when the user has a company object.
                if(user.getCompany() != null) {
                    companyName.setText(user.getCompany().getName());
                    country.setText(user.getCompany().getCountry());
                }
            }
        }
    }
}
