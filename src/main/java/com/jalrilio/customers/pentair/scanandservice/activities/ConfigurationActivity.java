/*
 * Displays a list of configuration name/value entries passed as JSON in the launch intent, hiding
 * every entry whose name appears in a hide list fetched from the server and kept in
 * ConfigurationRepository. onCreate parses the intent, builds one reusable progress/error dialog
 * and starts HideConfigAPICallTask. Its onPreExecute shows the list filtered by a stored hide list
 * straight away, or opens the download dialog if none is stored. doInBackground fetches the hide
 * list, or reuses the stored one on a 304. onPostExecute then refilters the shown list or reports
 * an error in the same dialog. Tapping an entry shows its value in a dialog.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.configuration.ConfigurationElement;
import com.jalrilio.customers.pentair.scanandservice.model.configuration.HideConfiguration;
import com.jalrilio.customers.pentair.scanandservice.repository.ConfigurationRepository;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.ConfigurationListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ConfigurationActivity extends BaseActivity {
    /**
     * Intent extra key; its value is a JSON array parsed into ConfigurationElement objects.
     */
    private static final String CONFIGURATION_ARG_JSON = "json";

    private Toolbar toolbar;

    private ListView listView;

    private List<ConfigurationElement> configuration;

    /**
     * One dialog serves both as the download progress view and as the error view; its inner views
     * are kept in the three fields below.
     */
    private AlertDialog dialog;
    private CustomTextView textTitle;
    private CustomTextView textMessage;
    private ProgressBar progressBar;

    /**
     * Opens this screen with the configuration JSON as an extra and a fade transition.
     */
    public static void start(Activity activity, String json) {
        Intent intent = new Intent(activity, ConfigurationActivity.class);
        intent.putExtra(CONFIGURATION_ARG_JSON, json);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        // The superclass call also runs checkTablet, which sets the screen orientation.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuration);

        // Order matters here. The configuration must be parsed before the task filters it, the
        // views must exist before the toolbar is set up, and the dialog must be built before the
        // task's onPreExecute can show it.
        retrieveIntentData();
        retrieveViews();
        initToolBar();
        buildDialog();

        // AsyncTask.execute runs onPreExecute on this thread right away, so the list or the
        // download dialog appears during onCreate.
        makeConfigurationAPICall();

        initEvents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Logger.d(getClass().getSimpleName() + ": onOptionsItemSelected");

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private void retrieveIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(CONFIGURATION_ARG_JSON)) {
            // The TypeToken supplies the generic List<ConfigurationElement> type that Gson cannot
            // learn from a plain class literal.
            configuration = new Gson().fromJson(intent.getStringExtra(CONFIGURATION_ARG_JSON), new TypeToken<List<ConfigurationElement>>() {
            }.getType());
        } else {
            // Without the extra, configuration stays null; the null checks in showConfiguration,
            // updateConfiguration and onPostExecute handle this.
            this.onBackPressed();
        }
    }

    private void retrieveViews() {
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.listview_config);
    }

    private void initToolBar() {
        // Padding
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop - custom padding on toolbar to prevent from status bar overlapping
            toolbar.setPadding(0,
                    HardWareUtil.getStatusBarHeight(this), 0, 0);
        }

        ((CustomTextView) toolbar.findViewById(R.id.txtview_toolbar_title)).setText(
                getString(R.string.activity_configuration_title));

        // setSupportActionBar must run before getSupportActionBar is used. The built-in title is
        // hidden because the custom TextView already shows it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    private void initEvents() {
        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(position));
    }

    private void handleItemClick(int position) {
        // The item comes from the adapter, so position refers to the filtered list rather than the
        // full parsed configuration.
        ConfigurationElement item = (ConfigurationElement) listView.getAdapter().getItem(position);
        new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setTitle(item.getName())
                .setMessage(item.getValue())
                .setNeutralButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void makeConfigurationAPICall() {
        Logger.d(getClass().getSimpleName() + ": makeConfigurationAPICall");

        new HideConfigAPICallTask().execute();
    }

    private void showConfiguration(HideConfiguration pHideConfiguration) {
        Logger.d(getClass().getSimpleName() + ": showConfiguration");

        // Without parsed configuration there is nothing to list, so the not-available error is
        // shown in the reusable dialog.
        if (configuration == null) {
            errorNotAvailable();
        } else {
            listView.setAdapter(new ConfigurationListAdapter(this, filterConfiguration(pHideConfiguration)));
        }
    }

    private void updateConfiguration(HideConfiguration hideConfiguration) {
        Logger.d(getClass().getSimpleName() + ": updateConfiguration");
        // Only reached when a stored hide list existed; in that case onPreExecute already set a
        // ConfigurationListAdapter whenever configuration was non-null.
        if (configuration != null) {
            ((ConfigurationListAdapter) listView.getAdapter()).setConfiguration(filterConfiguration(hideConfiguration));
        }
    }

    private List<ConfigurationElement> filterConfiguration(HideConfiguration hideConfiguration) {
        // Copies the list so removals never touch the parsed configuration, and each call filters
        // from the full set. Example: entries A, B, C with hidden fields [B] give A, C. A null
        // hide configuration keeps all entries.
        List<ConfigurationElement> elements = new ArrayList<>(configuration);

        Iterator<ConfigurationElement> iterator = elements.iterator();
        while (iterator.hasNext()) {
            ConfigurationElement element = iterator.next();
            if (hideConfiguration != null && hideConfiguration.getHiddenFields().contains(element.getName())) {
                iterator.remove();
            }
        }

        return elements;
    }

    private void buildDialog() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_download_configuration, null);
        textTitle = dialogLayout.findViewById(R.id.title);
        textMessage = dialogLayout.findViewById(R.id.message);
        progressBar = dialogLayout.findViewById(R.id.progress_circular);
        // The cancel button and the back key both leave the screen through onBackPressed.
        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(view -> onBackPressed());

        dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme)
                .setView(dialogLayout)
                .setCancelable(false)
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // The listener returns true for every key, so the dialog consumes all keys;
                    // only the back key has an effect.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        onBackPressed();
                    return true;
                })
                .create();
    }

    private void showDownloadDialog() {
        textTitle.setText(getResources().getString(R.string.view_configuration_dialog_download_title));
        textMessage.setText(getResources().getString(R.string.view_configuration_dialog_download_message));
        // Skips the show when the activity is finishing or the dialog is already visible.
        if (!isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    private void hideDownloadDialog() {
        if (!isFinishing() && dialog.isShowing())
            dialog.dismiss();
    }

    private void errorNoConnection() {
        showError(getResources().getString(R.string.activity_pdf_dialog_error_no_connection_title),
                getResources().getString(R.string.activity_pdf_dialog_error_no_connection));
    }

    private void errorNotAvailable() {
        showError(getResources().getString(R.string.view_configuration_dialog_error_title),
                getResources().getString(R.string.view_configuration_dialog_error_message));
    }

    private void errorOccured() {
        showError(getResources().getString(R.string.activity_pdf_dialog_error_title),
                getResources().getString(R.string.activity_pdf_dialog_error_occured));
    }

    /**
     * Hiding the progress bar turns the reusable download dialog into an error message; its cancel
     * button stays as the way out.
     */
    private void showError(final String pTitle, final String pMessage) {
        progressBar.setVisibility(View.GONE);
        textTitle.setText(pTitle);
        textMessage.setText(pMessage);
        if (!isFinishing())
            dialog.show();
    }

    private class HideConfigAPICallTask extends AsyncTask<Void, Void, HideConfiguration> {
        /**
         * Stays -1 unless the server answered with a status other than success or 304. An
         * IOException leaves it at -1 too.
         */
        private int statusCode = -1;
        private boolean hasConfiguration;

        @Override
        protected void onPreExecute() {
            // Recorded on the UI thread before the request. onPostExecute uses it to choose
            // between refiltering an already shown list and a first display.
            hasConfiguration = ConfigurationRepository.hasConfiguration();
            if (hasConfiguration) {
                showConfiguration(ConfigurationRepository.getConfiguration());
            } else {
                showDownloadDialog();
            }
        }

        @Override
        protected HideConfiguration doInBackground(Void... voids) {
            // The flag passed reflects whether the repository held a hide list at request time.
            Call<List<String>> call = PentairAPIClient.getInstance().getConfiguration(ConfigurationRepository.hasConfiguration());

            try {
                // A blocking call, allowed here because doInBackground runs off the UI thread.
                Response<List<String>> response = call.execute();

                if (response.isSuccessful()) {
                    // The Last-Modified header and the body are kept together and saved to the
                    // repository before they are returned.
                    HideConfiguration hideConfiguration = new HideConfiguration(response.headers().get("Last-Modified"), response.body());

                    // Save configuration
                    ConfigurationRepository.save(hideConfiguration);

                    return hideConfiguration;
                } else if (response.code() == 304) {
                    // Already have it: return from repository
                    return ConfigurationRepository.getConfiguration();
                } else {
                    // Records the unexpected status so onPostExecute can report the configuration
                    // as not available.
                    statusCode = response.code();
                }
            } catch (IOException e) {
                // An IOException is only logged. statusCode stays -1 and null is returned, which
                // leads to the connection or generic error branches.
                Logger.e(e.getMessage());
            }

            return null;
        }

        /**
         * Runs on the UI thread with the background result. A null result means the request
         * failed, or that a 304 found nothing stored.
         */
        @Override
        protected void onPostExecute(HideConfiguration hideConfiguration) {
            // Check if we already have a configuration
            if (hasConfiguration) {
                // A null result after a failed request keeps the list filtered by the stored
                // configuration.
                if (hideConfiguration != null)
                    updateConfiguration(hideConfiguration);
            } else {
                // Configuration full successful API call
                if (hideConfiguration != null && configuration != null) { // New configuration available
                    // The list is set before the download dialog is dismissed; the error branches
                    // below leave the dialog open to show their message.
                    showConfiguration(hideConfiguration);
                    hideDownloadDialog();
                } else if (statusCode != -1 || configuration == null) { // The server does not send any fields to hide
                    // Reached on any recorded HTTP error status, or when the intent had no
                    // configuration. For example, a 500 response sets statusCode to 500 and lands
                    // here.
                    errorNotAvailable();
                } else if (!ApplicationUtil.isNetworkAvailable(ConfigurationActivity.this)) {
                    // With statusCode still -1 no error status was recorded, so connectivity
                    // decides the message: no network gives the no-connection error.
                    errorNoConnection();
                } else {
                    // The network is available but the request still produced no result, so a
                    // generic error is shown.
                    errorOccured();
                }
            }
        }
    }
}
