/*
 * Only inflates its layout and holds no state or listeners; everything the screen shows comes from
 * the layout.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrilio.customers.pentair.scanandservice.R;

/**
 * Last screen of the pairing flow: the product is paired. Back returns to the scan screen.
 */
public class ActivationDoneFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // false leaves attaching the view to the fragment manager, which adds it to the container.
        return inflater.inflate(R.layout.fragment_activation_done, container, false);
    }
}
