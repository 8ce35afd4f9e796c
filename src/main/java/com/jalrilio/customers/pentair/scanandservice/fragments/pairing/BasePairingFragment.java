/*
 * Shared base for the pairing wizard screens. It holds the item list to display and a
 * PairingItemsData object passed by reference from step to step, with each step filling in one
 * more field. A subclass enqueues a request with PairingItemsCallback; a non-empty reply is sorted
 * by priority and handed to GetPairingDataThread. That thread calls setFragment, which builds the
 * fragment from nextFragment, gives it the list and the same PairingItemsData, and replaces the
 * current screen under the title from getNextFragmentTag. Empty replies, error responses and
 * failures hide progressBar and show a dialog instead, so subclasses must assign progressBar
 * before any callback runs.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItemsData;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BasePairingFragment extends Fragment
{
    /**
     * Items the screen lists. setListPairingData turns null into an empty list, so this is null
     * only if the setter was never called.
     */
    protected List<PairingItem> listPairingData;
    /**
     * One instance shared down the chain of screens. The setter stores the reference, so changes
     * made on a later screen are seen by earlier screens still on the back stack.
     */
    protected PairingItemsData pairingItemsData;

    protected ProgressBar progressBar;
    protected TextView navigationTextView;

    /**
     * String resource id of the next screen's title, which setFragment resolves and uses as both
     * fragment tag and back stack name.
     */
    protected abstract int getNextFragmentTag();

    protected abstract void setNavigationText();

    public void setListPairingData(List<PairingItem> listPairingData)
    {
        if (null == listPairingData)
        {
            this.listPairingData = new ArrayList<>();
        }
        else
        {
            this.listPairingData = listPairingData;
        }
    }

    public void setPairingItemsData(PairingItemsData pairingItemsData)
    {
        this.pairingItemsData = pairingItemsData;
    }

    protected void showAlertDialog(@StringRes int messageResId)
    {
        // -1 means "no title"; the two-argument overload skips setTitle for it.
        showAlertDialog(-1, messageResId);
    }

    protected void showAlertDialog(@StringRes int titleResId, @StringRes int messageResId)
    {
        // The dialog is not cancelable, so only the OK button closes it. Nothing is shown if
        // the fragment is detached when a network callback arrives.
        FragmentActivity fragmentActivity = getActivity();
        if (null == fragmentActivity)
        {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(fragmentActivity, R.style.CustomDialogTheme)
                .setMessage(messageResId)
                .setNeutralButton(R.string.dialog_ok, (dialog1, which) -> dialog1.dismiss())
                .setCancelable(false)
                .create();
        if (titleResId != -1)
        {
            alertDialog.setTitle(titleResId);
        }
        alertDialog.show();
    }

    /**
     * Runs on GetPairingDataThread, so hiding the progress bar is posted to the UI thread while
     * the transaction is built on the worker thread. Nothing happens once the fragment is
     * detached.
     */
    private void setFragment(List<PairingItem> pairingItem)
    {
        FragmentActivity fragmentActivity = getActivity();
        if (null != fragmentActivity)
        {
            fragmentActivity.runOnUiThread(() -> progressBar.setVisibility(View.GONE));
            try
            {
                // Wherever this path is reached, nextFragment must return a new instance; it
                // receives the fetched list and the shared PairingItemsData before the commit.
                BasePairingFragment fragment = nextFragment();
                fragment.setListPairingData(pairingItem);
                fragment.setPairingItemsData(pairingItemsData);

                FragmentTransaction fragmentTransaction =
                        fragmentActivity.getSupportFragmentManager().beginTransaction();
                String titleSelectFragment = getResources().getString(getNextFragmentTag());
                // replace takes this screen out of the container; the back stack entry named by
                // the title lets Back restore it.
                fragmentTransaction.replace(R.id.fragment_layout, fragment, titleSelectFragment);
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.addToBackStack(titleSelectFragment);
                fragmentTransaction.commit();
            }
            catch (IllegalStateException | IllegalArgumentException e)
            {
                // IllegalStateException can come from committing after the activity has saved its
                // state. Errors are only logged, which leaves the progress bar hidden and the user
                // on this screen.
                Logger.e(e.getLocalizedMessage());
            }
        }
    }

    protected abstract <F extends BasePairingFragment> F nextFragment();

    /**
     * Orders items by ascending priority using Float.compare. For example, priorities 2.0, 0.5 and
     * 1.0 sort to 0.5, 1.0, 2.0.
     */
    class SortPairingItemByPriority implements Comparator<PairingItem>
    {
        public int compare(PairingItem a, PairingItem b)
        {
            return Float.compare(a.getPriority(), b.getPriority());
        }
    }

    /**
     * Its only job is to run setFragment on a new thread with the list it was given.
     */
    protected class GetPairingDataThread extends Thread
    {
        private List<PairingItem> pairingItem;

        GetPairingDataThread(List<PairingItem> pairingItem)
        {
            this.pairingItem = pairingItem;
        }

        public void run()
        {
            setFragment(pairingItem);
        }
    }

    protected class PairingItemsCallback implements Callback<List<PairingItem>>
    {
        @Override
        public void onResponse(@NonNull Call<List<PairingItem>> call,
                               @NonNull Response<List<PairingItem>> response)
        {
            if (response.isSuccessful())
            {
                List<PairingItem> listPairingItem = response.body();
                // A successful but null or empty body is reported with the unpaired message rather
                // than as a server error.
                if (listPairingItem != null && !listPairingItem.isEmpty())
                {
                    // Sorts the response list in place; that same list becomes the next screen's
                    // listPairingData.
                    Collections.sort(listPairingItem, new SortPairingItemByPriority());
                    GetPairingDataThread getPairingDataThread =
                            new GetPairingDataThread(listPairingItem);
                    getPairingDataThread.start();
                }
                else
                {
                    progressBar.setVisibility(View.GONE);
                    showAlertDialog(R.string.activity_scan_dialog_unpaired_bleam_message);
                }
            }
            else
            {
                progressBar.setVisibility(View.GONE);
                showAlertDialog(R.string.activity_scan_dialog_error_server_message);
            }
        }

        @Override
        public void onFailure(@NonNull Call<List<PairingItem>> call, @NonNull Throwable t)
        {
            // Transport failures get the request error message, which differs from the server
            // error message used for unsuccessful responses above.
            progressBar.setVisibility(View.GONE);
            showAlertDialog(R.string.activity_scan_dialog_error_request_message);
        }
    }
}
