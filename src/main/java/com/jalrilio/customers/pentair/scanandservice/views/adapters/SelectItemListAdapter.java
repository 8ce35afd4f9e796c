/*
 * Shows PairingItem entries as rows with a title and an image, using an ArrayAdapter over the
 * given list. The last row gets the fixed i_do_not_know drawable when its title equals the
 * pairing_item_i_do_not_know string. Any other row shows no_image when it has no image URL;
 * otherwise Picasso loads its URL.
 */
package com.jalrilio.customers.pentair.scanandservice.views.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;

import java.util.List;

/**
 * Pairing item adapter
 */
public class SelectItemListAdapter extends ArrayAdapter<PairingItem>
{
    private final Activity activity;
    private final List<PairingItem> listPairingData;

    public SelectItemListAdapter(Activity activity, List<PairingItem> listPairingData)
    {
        super(activity, R.layout.view_list_select_item, listPairingData);
        this.activity = activity;
        this.listPairingData = listPairingData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater pairingInflater = activity.getLayoutInflater();
        // A new row is inflated on every call, so convertView is not reused.
        View itemView = pairingInflater.inflate(R.layout.view_list_select_item, null, true);
        TextView txtTitle = itemView.findViewById(R.id.item_name);
        ImageView imageView = itemView.findViewById(R.id.item_image);

        // getItem comes from ArrayAdapter, which reads the same list passed to super.
        PairingItem selectItem = this.getItem(position);
        String itemName = selectItem.getTitle();
        txtTitle.setText(itemName);

        // Both parts of the condition must hold. In a list of three items only position 2 can get
        // i_do_not_know, and only if its title matches the string. A matching title at any other
        // position falls through to the image URL branch.
        if (listPairingData.isEmpty() || (listPairingData.size() - 1 == position && itemName.equals(activity.getResources().getString(R.string.pairing_item_i_do_not_know))))
        {
            imageView.setImageResource(R.drawable.i_do_not_know);
        }
        else
        {
            if(TextUtils.isEmpty(selectItem.getImageUrl()))
            {
                imageView.setImageResource(R.drawable.no_image);
            }
            else
            {
                Picasso.get().load(Uri.parse(selectItem.getImageUrl())).into(imageView);
            }
        }
        return itemView;
    }
}
