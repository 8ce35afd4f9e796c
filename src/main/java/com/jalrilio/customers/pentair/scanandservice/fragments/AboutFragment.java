/*
 * Builds a static screen from the about layout. Picasso loads a bundled drawable into its image
 * view, and a version line is filled from a formatted string resource. It keeps no state.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;

public class AboutFragment extends Fragment {
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        ImageView imgAbout = (ImageView) view.findViewById(R.id.img_about);
        // fit() sizes the image to the view's measured bounds, and centerCrop() fills them while
        // keeping the aspect ratio, so the picture is cropped rather than stretched.
        Picasso.get()
                .load(R.drawable.about_picture)
                .fit()
                .centerCrop()
                .into(imgAbout);

        CustomTextView version = (CustomTextView) view.findViewById(R.id.text_about_version);
        // The version text and build number are literals passed as format arguments, so they
        // change only by editing this line.
        version.setText(getString(R.string.activity_about_version, "1.15.10", 48));

        return view;
    }
}
