/*
 * Pairing step that lists the brands available for the chosen type. A tap stores the brand in the
 * shared PairingItemsData and requests the models for that brand and type. PairingItemsCallback
 * then opens SelectModelFragment with the sorted result. The toolbar title is set on the
 * MainActivity host when the view is created.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.SelectItemListAdapter;

import java.util.List;

import retrofit2.Call;

public class SelectBrandFragment extends BasePairingFragment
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

        String titleSelectBrandFragment = getResources().getString(R.string.fragment_select_brand_title);
        // getActivity is cast without a null check, so the view must be created only while the
        // fragment is attached to a MainActivity.
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.setToolBarTitle(titleSelectBrandFragment);

        progressBar = view.findViewById(com.jalrilio.openbleam.features.auth.R.id.progress_bar);
        // Null only if setListPairingData was never called, in which case no adapter or click
        // listener is set.
        if (listPairingData != null)
        {
            SelectItemListAdapter selectItemListAdapter = new SelectItemListAdapter(getActivity(), listPairingData);

            ListView listViewSelectItem = view.findViewById(R.id.listView_select_item);
            listViewSelectItem.setAdapter(selectItemListAdapter);

            listViewSelectItem.setOnItemClickListener((adapterView, view1, position, id) ->
            {
                // pairingItemsData must already be set before a tap, because the listener writes
                // the brand into it.
                progressBar.setVisibility(View.VISIBLE);
                String selectedItemTitle = listPairingData.get(position).getTitle();
                pairingItemsData.setBrand(selectedItemTitle);
                // Arguments are passed brand first, then type, matching getModels' parameter
                // order.
                Call<List<PairingItem>> call = PentairAPIClient.getInstance().getModels(pairingItemsData.getBrand(),
                        pairingItemsData.getType());
                call.enqueue(new PairingItemsCallback());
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
        // Only the type is known at this step; a null type would be concatenated as the text
        // "null".
        String navigationText = " > " + pairingItemsData.getType();
        navigationTextView.setText(navigationText);
    }

    @Override
    protected <F extends BasePairingFragment> F nextFragment()
    {
        SelectModelFragment selectModelFragment = new SelectModelFragment();
        return (F) selectModelFragment;
    }

    @Override
    protected int getNextFragmentTag()
    {
        // Title resource for SelectModelFragment, which setFragment uses when this screen hands
        // over its fetched list.
        return R.string.fragment_select_model_title;
    }
}
