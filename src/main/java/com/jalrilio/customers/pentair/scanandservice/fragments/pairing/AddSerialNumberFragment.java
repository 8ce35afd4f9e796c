/*
 * Final pairing step. It shows the path chosen so far and a serial number field. On Save it posts
 * the accumulated pairing data along with the static ubCode from PairingActivationFragment. The
 * shared PairingItemsData instance must arrive through setPairingItemsData before the view is
 * created, because onCreateView reads it for the navigation text. A successful response opens
 * ActivationDoneFragment on top of this screen; any error shows a dialog and leaves the user here
 * to try again.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSerialNumberFragment extends BasePairingFragment
{

    /**
     * Private field that hides the inherited navigationTextView; setNavigationText in this class
     * writes to this one, which onCreateView assigns.
     */
    private TextView navigationTextView;
    private EditText serialNumberEditText;

    /**
     * Called when the fragment is created.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_add_serial_number, container, false);

        navigationTextView = view.findViewById(R.id.navigation_text);
        serialNumberEditText = view.findViewById(R.id.edit_text_serial_number);
        Button saveButton = view.findViewById(R.id.save_button);

        // Must come after the findViewById calls above, because setNavigationText writes into
        // navigationTextView.
        setNavigationText();

        saveButton.setOnClickListener(view1 ->
        {
            String serialNumber = serialNumberEditText.getText().toString();
            // An empty field keeps whatever serial number the data already holds, and the request
            // is still sent.
            if (!TextUtils.isEmpty(serialNumber))
            {
                pairingItemsData.setSerialNumber(serialNumber);
            }

            // The request is asynchronous and its outcome arrives in the callback below; each tap
            // on Save enqueues a new post.
            Call<Void> add = PentairAPIClient.getInstance().postPairingItemsData(PairingActivationFragment.ubCode,
                    pairingItemsData);
            add.enqueue(new Callback<Void>()
            {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response)
                {
                    // The error body is checked before isSuccessful, so a non-2xx response that
                    // carries a body shows the generic request error; only an unsuccessful
                    // response without one reaches the not-paired message.
                    if (response.errorBody() != null)
                    {
                        showAlertDialog(R.string.activity_scan_dialog_error_title,
                                R.string.activity_scan_dialog_error_request_title);
                    }
                    else if (response.isSuccessful())
                    {
                        callActivationDoneFragment();
                    }
                    else
                    {
                        showAlertDialog(R.string.fragment_add_serialnumber_unsuccessfully_paired_message);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t)
                {
                    // Transport failures, such as no connection or a timeout, show the same
                    // request error dialog as error responses.
                    showAlertDialog(R.string.activity_scan_dialog_error_title,
                            R.string.activity_scan_dialog_error_request_title);
                }
            });
        });

        return view;
    }

    /**
     * This screen moves on through callActivationDoneFragment and never starts
     * GetPairingDataThread, so the base class's setFragment path, which uses this method and
     * getNextFragmentTag, is not reached from here.
     */
    @Override
    protected <F extends BasePairingFragment> F nextFragment() {
        return null;
    }

    @Override
    protected int getNextFragmentTag() {
        return 0;
    }

    @Override
    protected void setNavigationText()
    {
        // Each present part of the path is appended with a " > " separator and null parts are
        // skipped. For example, type "T1", brand "B1", model null and configuration null give " >
        // T1 > B1".
        if (null == pairingItemsData)
        {
            return;
        }
        String navigationText = "";

        if (null != pairingItemsData.getType())
        {
            navigationText += " > " + pairingItemsData.getType();
        }
        if (null != pairingItemsData.getBrand())
        {
            navigationText += " > " + pairingItemsData.getBrand();
        }
        if (null != pairingItemsData.getModel())
        {
            navigationText += " > " + pairingItemsData.getModel();
        }
        if (null != pairingItemsData.getConfiguration())
        {
            navigationText += " > " + pairingItemsData.getConfiguration();
        }

        navigationTextView.setText(navigationText);
    }

    /**
     * Opens the completion screen only while the fragment is attached. The title string is used as
     * the fragment tag, the back stack name and the toolbar title, and the host must be a
     * MainActivity for the cast.
     */
    final void callActivationDoneFragment()
    {
        FragmentActivity fragmentActivity = getActivity();
        if (null != fragmentActivity)
        {
            String titleSelectBrandFragment = getResources().getString(R.string.fragment_activation_done_title);
            ActivationDoneFragment selectModelFragment = new ActivationDoneFragment();
            FragmentTransaction fragmentTransaction =
                    fragmentActivity.getSupportFragmentManager().beginTransaction();

            // Uses add, not replace, so this fragment stays in the container under the new one,
            // and popping the back stack shows the serial number screen again.
            fragmentTransaction.add(R.id.fragment_layout, selectModelFragment, titleSelectBrandFragment);
            fragmentTransaction.addToBackStack(titleSelectBrandFragment);
            ((MainActivity) fragmentActivity).setToolBarTitle(titleSelectBrandFragment);
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.commit();
        }
    }
}
