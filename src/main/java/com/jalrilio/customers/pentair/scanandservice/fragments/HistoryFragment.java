/*
 * Lists previously scanned products under three tabs: chronological, by model and favorites. Each
 * tab gets a fresh HistoryListAdapter over a ProductRepository query grouped by model and brand.
 * onResume rebuilds the list for the selected tab, so data is reloaded whenever the screen
 * returns. Tapping a row opens ProductActivity with that row's model, brand and workspace.
 * Toggling a favorite writes the new flag to every stored product sharing those three values, logs
 * the change and reloads the list.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.ProductActivity;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTabLayout;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.HistoryListAdapter;

public class HistoryFragment extends Fragment
        implements CustomTabLayout.OnTabSelectedListener, HistoryListAdapter.OnHistoryFavoriteItemClick {

    private CustomTabLayout tabLayout;
    private ListView listViewPieces;

    public HistoryFragment() {
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        retrieveViews(view);

        // Init events
        tabLayout.setOnTabSelectedListener(this);

        return view;
    }

    private void retrieveViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);

        listViewPieces = view.findViewById(R.id.list_pieces);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreateView, so products saved or changed
        // while this screen was away appear.
        initListPieces();
    }

    private void initListPieces() {
        // Reapplies the selected tab's query; the row click listener reads from whichever adapter
        // is set at tap time, so it stays valid after tab switches.
        onTabSelected(tabLayout.getTabSelected());

        listViewPieces.setOnItemClickListener((parent, view, position, id) -> {
            HistoryListAdapter adapter = (HistoryListAdapter) listViewPieces.getAdapter();
            String model = adapter.getItemModel(position);
            String brand = adapter.getItemBrand(position);
            String workspace = adapter.getItemWorkspace(position);

            ProductActivity.start(requireActivity(), model, brand, workspace);
        });
    }

    @Override
    public void onTabSelected(int position) {
        // Positions other than 0, 1 or 2 leave the current adapter in place. The favorites adapter
        // is built without this fragment as its favorite-click callback, unlike the other two.
        switch (position) {
            case 0:
                // Chronologically
                listViewPieces.setAdapter(new HistoryListAdapter(getActivity(), ProductRepository.findAllOrderByDateGroupByModelAndBrand(), this));
                break;
            case 1:
                // By model
                listViewPieces.setAdapter(new HistoryListAdapter(getActivity(), ProductRepository.findAllOrderByModelGroupByModelAndBrand(), this));
                break;
            case 2:
                // Favorites
                listViewPieces.setAdapter(new HistoryListAdapter(getActivity(), ProductRepository.findAllFavoriteGroupByModelAndBrand(true)));
                break;
        }
    }

    @Override
    public void onHistoryItemFavoriteClick(int position) {
        // The tapped row stands for a whole group; its flag is inverted, so a row that is a
        // favorite sets false on every matching product.
        HistoryProduct model = (HistoryProduct) listViewPieces.getAdapter().getItem(position);
        boolean isFavorite = !model.isFavorite();

        AnalyticsService.logEvent(getContext(), LogEvent.buttonClick().buttonLocation("history_list_product_cell").buttonName("favorite").productModel(model.getModel()).buttonNewValue(Boolean.valueOf(isFavorite)).build());

        // Each match is saved on its own, e.g. three stored products with the same model, brand
        // and workspace mean three saves.
        for (HistoryProduct product : ProductRepository.findAllByModelAndBrandAndWorkspace(model.getModel(), model.getBrand(), model.getWorkspace())) {
            product.setFavorite(isFavorite);

            ProductRepository.save(product);
        }

        // Rebuilds the current tab's adapter from the repository so the rows show the saved flags.
        initListPieces();
    }
}
