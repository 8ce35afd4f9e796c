/*
 * Binds HistoryProduct entries to rows. Each row shows a product image on a dark grey circle, a
 * "brand model" title and a formatted date. Rows built with the three-argument constructor also
 * show a favorite toggle. Images load asynchronously through Picasso into a Target kept as the
 * image view's tag, so a recycled row cancels its previous load first. Favorite taps are reported
 * only by position through the static OnHistoryFavoriteItemClick callback, and the adapter never
 * changes an item's favorite flag itself.
 */
package com.jalrilio.customers.pentair.scanandservice.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.BitmapUtil;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter
{
    /**
     * This field is static, so each constructor overwrites it. Every instance then reports taps to
     * the callback of the most recently built adapter. The two-argument constructor sets it to
     * null.
     */
    private static OnHistoryFavoriteItemClick mCallback;

    private LayoutInflater layoutInflater;
    private List<HistoryProduct> historyProducts;
    private boolean showFavorite;
    private Context context;

    public HistoryListAdapter(Context context, List<HistoryProduct> historyProducts)
    {
        this.context = context;
        this.historyProducts = historyProducts;
        // With showFavorite false, getView sets no button listener and hides the favorite icon.
        this.showFavorite = false;
        mCallback = null;
        layoutInflater = LayoutInflater.from(context);
    }

    public HistoryListAdapter(Context context, List<HistoryProduct> historyProducts, OnHistoryFavoriteItemClick callback)
    {
        this.context = context;
        this.historyProducts = historyProducts;
        this.showFavorite = true;
        mCallback = callback;

        layoutInflater = LayoutInflater.from(context);
    }

    public String getItemModel(int position)
    {
        return historyProducts.get(position).getModel();
    }

    public String getItemBrand(int position)
    {
        return historyProducts.get(position).getBrand();
    }

    public String getItemWorkspace(int position)
    {
        return historyProducts.get(position).getWorkspace();
    }

    @Override
    public int getCount()
    {
        return historyProducts.size();
    }

    @Override
    public HistoryProduct getItem(int position)
    {
        return historyProducts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.item_list_history, null);
        }

        final HistoryProduct historyProduct = historyProducts.get(position);

        final ImageView imgProduct = convertView.findViewById(R.id.img_model);
        Target target = new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                // The loaded bitmap is drawn onto a circle filled with grey_dark before it is
                // shown. Failed loads and placeholders leave the image view as it is.
                imgProduct.setImageBitmap(BitmapUtil.addBackgroundColorCircleBitmap(bitmap, context.getResources().getColor(R.color.grey_dark)));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable)
            {
                // Unused
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {
                // Unused
            }
        };
        // A recycled row may still have a load pending for the item it showed before. Cancelling
        // that Target stops a late result from replacing this item's image.
        Object previousTarget = imgProduct.getTag();
        if (previousTarget instanceof Target)
        {
            Picasso.get().cancelRequest((Target) previousTarget);
        }
        imgProduct.setTag(target);
        Picasso.get().load(historyProduct.getImageUrl()).into(target);

        CustomTextView txtName = convertView.findViewById(R.id.title_name);
        // A brand B and a model M give the title "B M".
        txtName.setText(String.format("%s %s", historyProduct.getBrand(), historyProduct.getModel()));

        CustomTextView txtDate = convertView.findViewById(R.id.date);
        txtDate.setText(ApplicationUtil.formatDateToString(context, historyProduct.getDate()));

        if(showFavorite)
        {
            // The listener captures this position and is replaced each time the row is bound, so a
            // recycled row reports its current item.
            convertView.findViewById(R.id.button_favorite).setOnClickListener(view -> mCallback.onHistoryItemFavoriteClick(position));
            if(historyProduct.isFavorite())
            {
                ((ImageView) convertView.findViewById(R.id.img_favorite)).setImageResource(R.drawable.ic_history_favorite);
            }
            else
            {
                ((ImageView) convertView.findViewById(R.id.img_favorite)).setImageResource(R.drawable.ic_history_not_favorite);
            }
        }
        else
        {
            // Only the icon is hidden, and button_favorite keeps its visibility.
            convertView.findViewById(R.id.img_favorite).setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface OnHistoryFavoriteItemClick
    {
        /**
         * Receives the adapter position of the row whose favorite button was tapped.
         */
        void onHistoryItemFavoriteClick(int position);
    }
}
