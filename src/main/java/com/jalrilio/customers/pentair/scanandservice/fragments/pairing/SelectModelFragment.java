package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.SelectItemListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectModelFragment extends BasePairingFragment
{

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
        View view = inflater.inflate(R.layout.fragment_select_item, container, false);

        String titleSelectBrandFragment = getResources().getString(R.string.fragment_select_model_title);
        // getActivity is cast without a check, so the host must be an attached MainActivity when
        // the view is created.
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.setToolBarTitle(titleSelectBrandFragment);
        progressBar = view.findViewById(com.jalrilio.openbleam.features.auth.R.id.progress_bar);

        if (listPairingData != null)
        {
            SelectItemListAdapter selectItemListAdapter = new SelectItemListAdapter(getActivity(), listPairingData);

            ListView listViewSelectItem = view.findViewById(R.id.listView_select_item);
            listViewSelectItem.setAdapter(selectItemListAdapter);
            listViewSelectItem.setOnItemClickListener((adapterView, view1, position, id) ->
            {
                // Stays visible until callAddSerialNumberFragment, setFragment or an error branch
                // hides it.
                progressBar.setVisibility(View.VISIBLE);
                String selectedItemTitle = listPairingData.get(position).getTitle();
                pairingItemsData.setModel(selectedItemTitle);
                // Arguments go model, brand, type, which is the reverse of the order in which the
                // user chose them.
                Call<List<PairingItem>> call =
                        PentairAPIClient.getInstance().getConfigurations(pairingItemsData.getModel(),
                                pairingItemsData.getBrand(),
                                pairingItemsData.getType());
                call.enqueue(new Callback<List<PairingItem>>()
                {
                    @Override
                    public void onResponse(@NonNull Call<List<PairingItem>> call,
                                           @NonNull Response<List<PairingItem>> response)
                    {
                        if (response.isSuccessful())
                        {
                            List<PairingItem> listPairingItem = response.body();
                            // A null body and an empty list both mean the model has no
                            // configurations, so the user goes straight to the serial number step
                            // without choosing one.
                            if (listPairingItem == null)
                            {
                                callAddSerialNumberFragment();
                            }
                            else if (listPairingItem.isEmpty())
                            {
                                callAddSerialNumberFragment();
                            }
                            // Nothing is done once the user has left this screen.
                            else if (null != getActivity())
                            {
                                // The appended item must stay last, because
                                // SelectConfigurationFragment treats the last position as
                                // "unknown". With two configurations the list grows to three, and
                                // index 2 is the added entry. Unlike PairingItemsCallback, this
                                // list is not sorted by priority, so the server's order is kept.
                                PairingItem pairingItem = new PairingItem();
                                pairingItem.setTitle(getResources().getString(R.string.pairing_item_i_do_not_know));
                                listPairingItem.add(pairingItem);
                                GetPairingDataThread getPairingDataThread =
                                        new GetPairingDataThread(listPairingItem);
                                getPairingDataThread.start();
                            }
                        }
                        else
                        {
                            // Non-2xx responses get the server error message.
                            progressBar.setVisibility(View.GONE);
                            showAlertDialog(R.string.activity_scan_dialog_error_server_message);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<PairingItem>> call, @NonNull Throwable t)
                    {
                        progressBar.setVisibility(View.GONE);
                        // Failures show the network error message rather than the request error
                        // message the base callback uses.
                        showAlertDialog(R.string.dialog_sign_error_network_message);
                    }
                });
            });
        }

        navigationTextView = view.findViewById(R.id.navigation_text);
        setNavigationText();
        return view;
    }

    @Override
    protected void setNavigationText()
    {
        if (null == pairingItemsData)
        {
            return;
        }

        // Shows the type and brand, since the model is chosen on this screen.
        String navigationText = " > " + pairingItemsData.getType() + " > "
                + pairingItemsData.getBrand();
        navigationTextView.setText(navigationText);
    }

    @Override
    protected <F extends BasePairingFragment> F nextFragment()
    {
        SelectConfigurationFragment selectConfigurationFragment = new SelectConfigurationFragment();
        return (F) selectConfigurationFragment;
    }

    /**
     * Used when a model has no configurations, and does nothing once the fragment is detached. It
     * uses add, so this list stays in the container below the serial number screen. The title
     * serves as tag, back stack name and toolbar title.
     */
    final void callAddSerialNumberFragment()
    {
        FragmentActivity fragmentActivity = getActivity();
        if (null != fragmentActivity)
        {
            progressBar.setVisibility(View.GONE);
            AddSerialNumberFragment selectModelFragment = new AddSerialNumberFragment();
            selectModelFragment.setPairingItemsData(pairingItemsData);

            FragmentTransaction fragmentTransaction =
                    fragmentActivity.getSupportFragmentManager().beginTransaction();
            String titleAddSerialNumberFragment =
                    getResources().getString(R.string.fragment_serial_number_title);

            fragmentTransaction.add(R.id.fragment_layout, selectModelFragment, titleAddSerialNumberFragment);
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.addToBackStack(titleAddSerialNumberFragment);
            ((MainActivity) fragmentActivity).setToolBarTitle(titleAddSerialNumberFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected int getNextFragmentTag()
    {
        // Title resource for SelectConfigurationFragment, which setFragment uses for tag and back
        // stack name.
        return R.string.fragment_select_configuration_title;
    }
}
