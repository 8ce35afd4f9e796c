/*
 * Shows a list of ConfigurationElement entries as key/value rows, with each element's name as the
 * key text and its value as the value text. The adapter holds the caller's list itself, and
 * setConfiguration swaps that list and asks the attached list view to redraw.
 */
package com.jalrilio.customers.pentair.scanandservice.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.configuration.ConfigurationElement;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;

import java.util.List;

public class ConfigurationListAdapter extends BaseAdapter
{
    private List<ConfigurationElement> configuration;
    private LayoutInflater layoutInflater;

    public ConfigurationListAdapter(Context context, List<ConfigurationElement> configuration)
    {
        this.configuration = configuration;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setConfiguration(List<ConfigurationElement> configuration)
    {
        this.configuration = configuration;
        // Without this call the list view would keep the row count and rows of the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return configuration.size();
    }

    @Override
    public Object getItem(int position)
    {
        return configuration.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is the id, so ids do not follow an element when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            // Inflated with the parent only for its layout params and not attached, because the
            // list view attaches the returned row itself. A recycled convertView skips this step.
            convertView = layoutInflater.inflate(R.layout.view_list_config_item, parent, false);
        }

        ConfigurationElement e = configuration.get(position);

        ((CustomTextView) convertView.findViewById(R.id.text_key)).setText(e.getName());
        ((CustomTextView) convertView.findViewById(R.id.text_value)).setText(e.getValue());

        return convertView;
    }
}
