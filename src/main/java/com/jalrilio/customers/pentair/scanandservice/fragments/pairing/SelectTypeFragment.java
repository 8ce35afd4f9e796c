/*
 * Shows a pairing step that lists product types taken from the inherited listPairingData. Tapping
 * a row shows the progress bar, stores that row's title as the type in a new PairingItemsData and
 * asks PentairAPIClient for the brands of that type. The reply goes to the base class's
 * PairingItemsCallback. The step after this one is a SelectBrandFragment, tagged with the
 * select-brand title resource.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItemsData;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.SelectItemListAdapter;

public class SelectTypeFragment extends BasePairingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_type, container, false);
        String title = getResources().getString(R.string.fragment_select_type_title);
        ((MainActivity) getActivity()).setToolBarTitle(title);
        // The progress bar id comes from the auth feature's R class, not this app's, so the layout
        // must contain a view with that id.
        progressBar = (ProgressBar) view.findViewById(com.jalrilio.openbleam.features.auth.R.id.progress_bar);

        // With no pairing data the list gets neither adapter nor click listener and stays empty.
        if (listPairingData != null) {
            SelectItemListAdapter listAdapter = new SelectItemListAdapter(getActivity(), listPairingData);
            // A fresh PairingItemsData is made each time the view is created, so a type chosen
            // before the view was recreated is not kept.
            pairingItemsData = new PairingItemsData();
            ListView listView = ((ListView) view.findViewById(R.id.listView_select_type));
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                progressBar.setVisibility(View.VISIBLE);
                String type = listPairingData.get(position).getTitle();
                pairingItemsData.setType(type);
                // The request runs asynchronously, and the spinner stays visible until
                // PairingItemsCallback handles the reply.
                PentairAPIClient.getInstance().getBrandsByType(type)
                        .enqueue(new BasePairingFragment.PairingItemsCallback());
            });
        }
        return view;
    }

    /**
     * This step shows no navigation text, so the override does nothing.
     */
    @Override
    protected void setNavigationText() {

    }

    /**
     * F is inferred at the call site; if the caller expects a subtype other than
     * SelectBrandFragment, the unchecked cast fails there with a ClassCastException.
     */
    @Override
    protected <F extends BasePairingFragment> F nextFragment() {
        return (F) new SelectBrandFragment();
    }

    /**
     * Returns a string resource id used as the tag of the next fragment, not the text itself.
     */
    @Override
    protected int getNextFragmentTag() {
        return R.string.fragment_select_brand_title;
    }
}
