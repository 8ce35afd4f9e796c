package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.SelectItemListAdapter;

/**
 * Final selection step, with no server request. Picking an entry goes straight to
 * AddSerialNumberFragment, so nextFragment and getNextFragmentTag are not used for navigation.
 */
public class SelectConfigurationFragment extends BasePairingFragment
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

        String titleSelectBrandFragment = getResources().getString(R.string.fragment_select_configuration_title);
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.setToolBarTitle(titleSelectBrandFragment);

        if (listPairingData != null)
        {
            SelectItemListAdapter selectItemListAdapter = new SelectItemListAdapter(getActivity(), listPairingData);

            ListView listViewSelectItem = view.findViewById(R.id.listView_select_item);
            listViewSelectItem.setAdapter(selectItemListAdapter);

            listViewSelectItem.setOnItemClickListener((adapterView, view1, position, id) ->
            {
                // The last entry stands for an unknown configuration and leaves it unset
                if (position != listPairingData.size() - 1)
                {
                    String selectedItemTitle = listPairingData.get(position).getTitle();
                    pairingItemsData.setConfiguration(selectedItemTitle);
                }
                else
                {
                    // Choosing the last entry clears a configuration set by an earlier pick.
                    pairingItemsData.setConfiguration(null);
                }

                // The serial number screen is added over this one instead of replacing it, so back
                // returns to the configuration list. It needs only the shared data, not a list.
                AddSerialNumberFragment addSerialNumberFragment = new AddSerialNumberFragment();
                addSerialNumberFragment.setPairingItemsData(pairingItemsData);
                FragmentTransaction fragmentTransaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                String titleAddSerialNumberFragment =
                        getResources().getString(R.string.fragment_serial_number_title);
                fragmentTransaction.add(R.id.fragment_layout, addSerialNumberFragment,
                        titleAddSerialNumberFragment);
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.addToBackStack(titleAddSerialNumberFragment);
                MainActivity mainActivity1 = ((MainActivity) getActivity());
                mainActivity1.setToolBarTitle(titleAddSerialNumberFragment);
                fragmentTransaction.commit();
            });
        }

        navigationTextView = view.findViewById(R.id.navigation_text);
        setNavigationText();
        return view;
    }

    @Override
    protected int getNextFragmentTag() {
        return 0;
    }

    @Override
    protected <F extends BasePairingFragment> F nextFragment() {
        return null;
    }

    @Override
    protected void setNavigationText()
    {
        if (null == pairingItemsData)
        {
            return;
        }
        // Every unset level prints as "null", unlike AddSerialNumberFragment, which skips unset
        // levels.
        String navigationText = " > " + pairingItemsData.getType() + " > "
                + pairingItemsData.getBrand()
                + " > " + pairingItemsData.getModel();
        navigationTextView.setText(navigationText);
    }
}
