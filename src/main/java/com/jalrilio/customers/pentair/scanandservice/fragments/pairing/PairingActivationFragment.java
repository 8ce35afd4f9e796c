/*
 * First pairing screen. It shows an activation tutorial image matched to the device language and,
 * when the user taps Start now, fetches every equipment type. The base PairingItemsCallback turns
 * a non-empty reply into a SelectTypeFragment titled with fragment_select_type_title, while an
 * empty reply or an error hides the progress bar and shows a dialog. On phones it also switches
 * the toolbar icon of its MainActivity host.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.pairing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.BaseActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.model.pairing.PairingItem;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class PairingActivationFragment extends BasePairingFragment
{
    /**
     * Public and static, so one value is shared by every instance. Nothing in this class assigns
     * it; AddSerialNumberFragment sends it with the final pairing post.
     */
    public static String ubCode;

    private ImageView imageViewBleamActivationTuto;

    public static PairingActivationFragment newInstance()
    {
        return new PairingActivationFragment();
    }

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
        View view = inflater.inflate(R.layout.fragment_activation, container, false);

        Button startNowButton = view.findViewById(R.id.startNowButton);
        imageViewBleamActivationTuto = view.findViewById(R.id.img_activation);
        // The progress bar id comes from another module's R class. It must be found here because
        // the base callback hides progressBar on every outcome.
        progressBar = view.findViewById(com.jalrilio.openbleam.features.auth.R.id.progress_bar);

        setImageBleamActivationTuto();
        startNowButton.setOnClickListener(view1 ->
        {
            // Stays visible until PairingItemsCallback or setFragment hides it; each tap enqueues
            // a new request.
            progressBar.setVisibility(View.VISIBLE);
            Call<List<PairingItem>> call = PentairAPIClient.getInstance().getAllTypes();
            call.enqueue(new PairingItemsCallback());
        });

        // Skipped on tablets. Otherwise requireActivity throws if the fragment is detached, and
        // the host must be a MainActivity for the cast.
        if (!BaseActivity.sIsTablet)
        {
            MainActivity mainActivity = ((MainActivity) requireActivity());
            mainActivity.changeToolbarIcon(false);
        }
        return view;
    }

    @Override
    protected <F extends BasePairingFragment> F nextFragment()
    {
        SelectTypeFragment selectTypeFragment = new SelectTypeFragment();
        return (F) selectTypeFragment;
    }

    @Override
    protected void setNavigationText() {
    }

    /**
     * Picks the tutorial drawable from the default locale's language code. For example, "fr"
     * selects the French image, while "pt" or any other unlisted code falls back to English.
     * Returns early if the image view was not found.
     */
    private void setImageBleamActivationTuto()
    {
        if (null == imageViewBleamActivationTuto)
        {
            return;
        }

        Drawable drawableActivationTuto;
        String locale = Locale.getDefault().getLanguage();

        switch (locale)
        {
            case "fr":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_fr);
                break;
            case "es":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_es);
                break;
            case "it":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_it);
                break;
            case "nl":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_nl);
                break;
            case "pl":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_pl);
                break;
            case "ru":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_ru);
                break;
            case "de":
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_de);
                break;
            default:
                drawableActivationTuto = ContextCompat.getDrawable(requireActivity(),
                        R.drawable.bleam_activation_tuto_en);
        }
        imageViewBleamActivationTuto.setImageDrawable(drawableActivationTuto);
    }

    @Override
    protected int getNextFragmentTag()
    {
        // Title resource for SelectTypeFragment; setFragment resolves it for the fragment tag and
        // back stack name.
        return R.string.fragment_select_type_title;
    }
}
