/*
 * Shows one product document as a PDF, chosen by a type code that the launching Intent carries
 * along with model, brand and workspace id. start packs those extras. onCreate reads them, sets up
 * the toolbar and one shared dialog, then calls downloadPDF. With a resource href the file is
 * downloaded directly; otherwise any cached copy is shown at once, the store is queried for
 * matching resources, one is picked by device language, and it is downloaded. DownloadFileCallback
 * turns download events into dialog states and PDF display; fileDownloadTask and
 * resourcesDisposable are released when the screen closes.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.FileManager;
import com.jalrilio.customers.pentair.scanandservice.service.FusionAPIClient;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.filedownloader.Callback;
import com.jalrilio.filedownloader.FileDownloadError;
import com.jalrilio.filedownloader.FileDownloadTask;
import com.jalrilio.filedownloader.Result;
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery;
import com.jalrilio.openbleam.services.common.data.model.store.Resource;
import com.jalrilio.openbleam.services.common.exception.OpenBleamNetworkException;
import com.jalrilio.openbleam.services.store.OpenBleamStore;
import com.jalrilio.openbleam.services.store.data.response.ResourcesResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * It's an activity which display a PDF
 */
public class PDFActivity extends BaseActivity
{
    /**
     * Document type codes. Each one picks a toolbar title in initToolBar and a store document type
     * plus file prefix in downloadPDF; the manual and installer manual codes share one download
     * mapping.
     */
    public static final int PDF_TYPE_MANUAL = 0;
    public static final int PDF_TYPE_INSTALLER_MANUAL = 1;
    public static final int PDF_TYPE_USER_GUIDE = 2;
    public static final int PDF_TYPE_PIECES = 3;
    public static final int PDF_TYPE_TROUBLESHOOTING = 4;
    public static final int PDF_TYPE_MAINTENANCE = 5;
    public static final int PDF_TYPE_BROCHURE = 6;


    /**
     * Extra key for the type code; model, brand and workspace id use the literal keys "Model",
     * "Brand" and "WorkspaceId", which must match between start and onCreate.
     */
    private static final String PDF_TYPE = "PDF_TYPE";
    private static final String ARGUMENT_RESOURCE_HREF = "RESOURCE_HREF";


    /**
     * These two come from the activity layout; the dialog views below come from the layout
     * inflated in buildDialog.
     */
    private Toolbar toolbar;
    private PDFView pdfView;
    private CustomTextView textTitle;
    private CustomTextView textMessage;
    private View layoutProgress;
    private View layoutUpdateButtons;
    private View btnCancel;
    private CustomTextView textProgress;
    private ProgressBar progressBar;
    /**
     * One dialog serves as download progress, update prompt and error box; each method that shows
     * it first sets its texts and which sections are visible.
     */
    private Dialog dialog;

    private String workspaceId;
    private String brand;
    private String model;
    private int pdfType;
    /**
     * The latest download, overwritten by each download call; cancelled both on back and in
     * onDestroy.
     */
    private FileDownloadTask fileDownloadTask;
    /**
     * Subscription of the resource query; it is disposed only in onDestroy.
     */
    private Disposable resourcesDisposable;


    /**
     * It starts {@link PDFActivity} activity
     *
     * @param context
     * @param pdfType
     * @param model
     * @param workspaceId
     */
    public static void start(@NonNull Activity context, int pdfType, String model, String brand,
                             String workspaceId)
    {
        // Passes a null href, so downloadPDF takes the cache-and-query path instead of a direct
        // download.
        start(context, pdfType, model, brand, workspaceId, null);
    }


    /**
     * It starts {@link PDFActivity} activity
     *
     * @param context
     * @param pdfType
     * @param model
     * @param workspaceId
     */
    public static void start(@NonNull Activity context, int pdfType, String model, String brand,
                             String workspaceId, String resourceHref)
    {
        // These extras are read back in onCreate; a null href is still stored, and getString then
        // returns null for it.
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra(PDF_TYPE, pdfType);
        intent.putExtra("Model", model);
        intent.putExtra("Brand", brand);
        intent.putExtra("WorkspaceId", workspaceId);
        intent.putExtra(ARGUMENT_RESOURCE_HREF, resourceHref);

        context.startActivity(intent);
        // Fade transition for opening; onBackPressed uses the same pair when closing.
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d(getClass().getSimpleName() + ": onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        // With no extras the activity finishes before any view or dialog is set up, so nothing
        // below runs.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();

        } else {
            if (!extras.containsKey("Model")
                    || !extras.containsKey("Brand")
                    || !extras.containsKey("WorkspaceId")
                    || !extras.containsKey(PDF_TYPE)) {

                onBackPressed();
            }

            workspaceId = extras.getString("WorkspaceId");
            model = extras.getString("Model");
            brand = extras.getString("Brand");
            pdfType = extras.getInt(PDF_TYPE);

            // Views and dialog are built before downloadPDF because a cached file is displayed and
            // download callbacks fire into pdfView and the dialog fields.
            retrieveViews();
            initToolBar();
            buildDialog();

            String resourceHref = extras.getString(ARGUMENT_RESOURCE_HREF);
            downloadPDF(resourceHref);
        }
    }


    @Override
    public void onBackPressed()
    {
        Logger.d(getClass().getSimpleName() + ": onBackPressed");

        // Finishes first, then stops any running download when the user leaves this screen.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        if (fileDownloadTask != null) {
            fileDownloadTask.cancel();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Logger.d(getClass().getSimpleName() + ": onOptionsItemSelected");

        switch (item.getItemId()) {
            // The up arrow enabled in initToolBar arrives as android.R.id.home and behaves the
            // same as back.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return false;
        }
    }


    @Override
    public void onDestroy()
    {
        // Dismisses the dialog while the window still exists, then disposes the query subscription
        // so its handlers no longer run and cancels any download.
        dismissProgressDialog();

        if (resourcesDisposable != null) {
            resourcesDisposable.dispose();
        }
        if (fileDownloadTask != null) {
            fileDownloadTask.cancel();
        }

        super.onDestroy();
    }


    /**
     * It retrieves all the views
     */
    private void retrieveViews()
    {
        // The toolbar id comes from another module's R class, while pdfView uses this app's R.
        toolbar = findViewById(com.jalrilio.openbleam.features.offline.R.id.toolbar);
        pdfView = findViewById(R.id.pdfView);
    }


    /**
     * It initializes the toolbar
     */
    private void initToolBar()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the toolbar's top padding equals the status bar height,
            // pushing its content below the status bar.
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
        }

        // Writes the title into the toolbar's own CustomTextView, since the action bar's built-in
        // title is hidden below; an unknown type leaves whatever text the layout holds.
        switch (pdfType) {
            case PDF_TYPE_MANUAL:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_user_manuals_btn_manual);
                break;
            case PDF_TYPE_INSTALLER_MANUAL:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_user_manuals_btn_installer_manual);
                break;
            case PDF_TYPE_BROCHURE:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_pdf_brochure);
                break;
            case PDF_TYPE_USER_GUIDE:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_user_manuals_btn_user_guide);
                break;
            case PDF_TYPE_PIECES:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_pdf_list_pieces);
                break;
            case PDF_TYPE_TROUBLESHOOTING:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_pdf_troubleshooting);
                break;
            case PDF_TYPE_MAINTENANCE:
                ((CustomTextView) toolbar.findViewById(R.id.toolbar_title))
                        .setText(R.string.activity_pdf_maintenance);
                break;
            default:
                break;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
    }


    /**
     * It builds the dialog
     */
    private void buildDialog()
    {
        // The dialog layout is inflated once and its parts kept in fields; the progress, update
        // and error methods switch layoutProgress, btnCancel and layoutUpdateButtons on and off to
        // turn this one dialog into each state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_download_pdf, null);

        textTitle = view.findViewById(R.id.title);
        textMessage = view.findViewById(R.id.message);
        progressBar = view.findViewById(R.id.progress_circular);
        textProgress = view.findViewById(R.id.progress_text);
        layoutProgress = view.findViewById(R.id.layout_progress);

        btnCancel = view.findViewById(R.id.btn_cancel);
        layoutUpdateButtons = view.findViewById(R.id.layout_buttons_update);

        // Cancel closes the whole activity, not only the dialog.
        btnCancel.findViewById(R.id.btn_cancel).setOnClickListener(view1 -> onBackPressed());

        // The dialog is not cancelable and the key listener returns true for every key, so back is
        // routed to onBackPressed, leaving the screen, and all other keys are consumed.
        dialog = builder.setView(view)
                .setCancelable(false)
                .setOnKeyListener((dialogInterface, keyCode, event) ->
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                    }
                    return true;
                })
                .create();
    }


    /**
     * It download the PDF
     */
    private void downloadPDF(String resourceHref)
    {
        String documentType;
        String filePrefix;

        // Maps the type code to the store's document type and a local file name prefix; an unknown
        // code returns without any download or query.
        switch (pdfType) {
            case PDF_TYPE_MANUAL:
            case PDF_TYPE_INSTALLER_MANUAL:
                documentType = "manual";
                filePrefix = "manual_pdf";
                break;
            case PDF_TYPE_BROCHURE:
                documentType = "brochure";
                filePrefix = "brochure_pdf";
                break;
            case PDF_TYPE_USER_GUIDE:
                documentType = "userGuide";
                filePrefix = "user_guide_pdf";
                break;
            case PDF_TYPE_PIECES:
                documentType = "spareParts";
                filePrefix = "pieces_pdf";
                break;
            case PDF_TYPE_TROUBLESHOOTING:
                documentType = "troubleshooting";
                filePrefix = "troubleshooting_pdf";
                break;
            case PDF_TYPE_MAINTENANCE:
                documentType = "maintenancePlan";
                filePrefix = "maintenance_pdf";
                break;

            default:
                return;
        }

        // Both the direct download and the query path save under this name, built from prefix,
        // model, brand and workspace id, and the cache lookup uses it too.
        String fileName = FileManager.populateLocalizedFileName(filePrefix, model, brand, workspaceId);
        if (resourceHref != null) {
            // An explicit href skips the cache check and the query and starts the download at
            // once.
            fileDownloadTask = OpenBleamStore.getInstance().download(resourceHref, fileName, new DownloadFileCallback());

        } else {
            // A cached copy is shown immediately, yet the query still runs so a newer file can be
            // fetched; whether a cached file exists also decides, in onError, whether query
            // failures are shown.
            File fileInCache = OpenBleamStore.getInstance().downloadFromCache(fileName);
            if (fileInCache != null && fileInCache.exists()) {
                displayPDF(fileInCache);
            }

            ResourceQuery query = FusionAPIClient.INSTANCE
                    .buildResourceQueryForDocument(model, documentType,
                            "language", workspaceId);

            Consumer<ResourcesResponse> onSuccess = response ->
            {
                List<Resource> resources = response.getResources();
                // With no resources and no cache the error shows here; with a cached file an empty
                // list goes to the else branch, where the loop finds nothing, resource stays null
                // and errorNotAvailable runs anyway.
                if (resources.isEmpty() && (fileInCache == null || !fileInCache.exists())) {
                    errorNotAvailable();

                } else {
                    Resource resource;
                    int size = resources.size();
                    if (size == 1) {
                        // A single result is used whatever its language metadata says.
                        resource = resources.get(0);

                    } else {
                        // Prefer the device language, fall back to English
                        Resource selected = null;
                        Resource byDefault = null;
                        // Only the keys of the language map are checked. Example: device language
                        // "fr", resources tagged {en} then {fr}: the first sets byDefault, the
                        // second matches and breaks, so the French one is used. With device "de"
                        // the English one is used; if several have "en", the last one wins; if
                        // none has either key, resource is null.
                        for (Resource res : resources) {
                            Map<String, String> attributes = res.getMetadataAttributeValuesByKey("language");
                            if (attributes != null && !attributes.isEmpty()) {
                                if (attributes.containsKey(Locale.getDefault().getLanguage())) {
                                    selected = res;
                                    break;

                                } else if (attributes.containsKey("en")) {
                                    byDefault = res;
                                }
                            }
                        }

                        if (selected != null) {
                            resource = selected;

                        } else if (byDefault != null)  {
                            resource = byDefault;

                        } else {
                            resource = null;
                        }
                    }

                    if (resource != null) {
                        // The chosen resource is downloaded to the same fileName with a fresh
                        // callback, replacing fileDownloadTask.
                        fileDownloadTask = OpenBleamStore.getInstance().download(resource, fileName, new DownloadFileCallback());

                    } else {
                        errorNotAvailable();
                    }
                }
            };

            Consumer<Throwable> onError = throwable ->
            {
                // Query errors are shown only when no cached file is on screen; network failures
                // give the no-connection message and the rest go to handleTechnicalErrors.
                if (fileInCache == null || !fileInCache.exists()) {
                    if (throwable instanceof OpenBleamNetworkException) {
                        errorNoConnection();

                    } else {
                        handleTechnicalErrors(throwable);
                    }
                }
            };

            // The query runs on RxUtils' subscribe scheduler and the handlers, attached with
            // doOnError and doOnSuccess, run on its observe scheduler before the dialog and views
            // are touched.
            resourcesDisposable = OpenBleamStore.getInstance().getResources("pentair", OpenBleamStore.BucketIds.documents, query)
                    .subscribeOn(RxUtils.getSubscribeOnScheduler())
                    .observeOn(RxUtils.getObserveOnScheduler())
                    .doOnError(onError)
                    .doOnSuccess(onSuccess)
                    .subscribe();
        }
    }


    /**
     * It displays the PDF
     *
     * @param file
     */
    private void displayPDF(File file)
    {
        Logger.d(getClass().getSimpleName() + ": displayPDF");

        // Loads the given file into pdfView with vertical swipe and double tap; it is called for
        // the cached copy, new downloads and accepted updates, so each call replaces what is
        // shown. Load errors become a no-connection or generic error dialog.
        pdfView.useBestQuality(true);
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onError(throwable ->
                {
                    if (throwable instanceof OpenBleamNetworkException) {
                        errorNoConnection();

                    } else {
                        errorOccurred();
                    }
                })
                .load();
    }


    /**
     * It displays the dialog update available
     */
    private void updateAvailable(Result result)
    {
        // Turns the dialog into a yes/no prompt: progress and cancel are hidden. Yes dismisses and
        // shows the new file, no dismisses and keeps the current one; listeners are set on every
        // call so they use this result.
        Logger.d(getClass().getSimpleName() + ": updateAvailable");

        textTitle.setText(getResources().getString(R.string.activity_pdf_dialog_update_title));
        textMessage.setText(getResources().getString(R.string.activity_pdf_dialog_update_message));

        layoutProgress.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        layoutUpdateButtons.setVisibility(View.VISIBLE);

        layoutUpdateButtons.findViewById(R.id.btn_no).setOnClickListener(view -> dialog.dismiss());
        layoutUpdateButtons.findViewById(R.id.btn_yes).setOnClickListener(view ->
        {
            dialog.dismiss();
            displayPDF(result.getFile());
        });

        dialog.show();
    }


    /**
     * It is called when the download start
     */
    private void downloadStart()
    {
        // Shows the spinner and hides the percent text until the first progress value; the
        // isFinishing check keeps the dialog from opening on a closing activity.
        Logger.d(getClass().getSimpleName() + ": downloadStart");

        textTitle.setText(getResources().getString(R.string.activity_pdf_dialog_downloading_title));
        textMessage.setText(getResources().getString(R.string.activity_pdf_dialog_downloading_message));

        progressBar.setVisibility(View.VISIBLE);
        textProgress.setVisibility(View.GONE);

        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * It displays the progress
     *
     * @param percent
     */
    private void displayDownloadProgress(int percent)
    {
        // Example: 45 is shown as "45 %". The first call swaps the spinner for this text; later
        // calls only change the text.
        textProgress.setText(percent + " %");

        if (textProgress.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.GONE);
            textProgress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * It is called when the download has finished
     */
    private void downloadEnd()
    {
        Logger.d(getClass().getSimpleName() + ": downloadEnd");

        // Closes the progress dialog once a first download has been displayed.
        dismissProgressDialog();
    }


    /**
     * It dismisses the dialog
     */
    private void dismissProgressDialog()
    {
        // The null check covers onDestroy after onCreate finished early on missing extras, before
        // buildDialog ran.
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    private void errorNoConnection()
    {
        // Each error helper pairs a title and message resource and hands them to showError.
        showError(R.string.activity_pdf_dialog_error_no_connection_title,
                R.string.activity_pdf_dialog_error_no_connection);
    }


    private void errorNotAvailable()
    {
        showError(R.string.activity_pdf_dialog_error_not_available_title,
                R.string.activity_pdf_dialog_error_not_available);
    }


    private void errorOccurred()
    {
        showError(R.string.activity_pdf_dialog_error_title, R.string.activity_pdf_dialog_error_occured);
    }


    private void errorTimedOut()
    {
        showError(R.string.activity_pdf_dialog_timedout_error_title, R.string.activity_pdf_dialog_timedout_error);
    }


    private void errorSave()
    {
        showError(R.string.activity_pdf_dialog_save_error_title, R.string.activity_pdf_dialog_save_error_occured);
    }


    /**
     * It displays an error
     *
     * @param title
     * @param message
     */
    @Override
    protected void showError(int title, int message)
    {
        // Error state: progress and update buttons are hidden and only cancel stays, which closes
        // the activity. If the dialog is already showing, its texts change in place rather than
        // showing it again.
        layoutProgress.setVisibility(View.GONE);
        textTitle.setText(title);
        textMessage.setText(message);

        layoutUpdateButtons.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);

        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }


    class DownloadFileCallback implements Callback
    {
        /**
         * Set once onUpdate runs; from then on progress and failures are ignored, so no progress
         * or error is shown for this callback's download.
         */
        private boolean isUpdate;


        @Override
        public void onFirstDownloadStart()
        {
            // Only a first download opens the progress dialog.
            downloadStart();
        }


        @Override
        public void onUpdateStart()
        {

        }


        @Override
        public void onUpdate(File file)
        {
            // Displays the given file and marks this callback as handling an update.
            isUpdate = true;
            displayPDF(file);
        }


        @Override
        public void onProgressUpdate(long totalSize, long downloadedSize)
        {
            if (!isUpdate) {
                // Multiplying before dividing keeps whole-percent precision: 512 of 2048 bytes
                // gives 51200 / 2048 = 25, shown as "25 %".
                long progress = downloadedSize * 100 / totalSize;
                displayDownloadProgress((int) progress);
            }
        }


        @Override
        public void onFinish(Result result)
        {
            // An update result prompts only when the file has changed, and otherwise leaves the
            // shown file in place; a first download is displayed and its progress dialog closed.
            if (result.isUpdate()) {
                if (result.hasChanged()) {
                    updateAvailable(result);
                }
            } else {
                displayPDF(result.getFile());
                downloadEnd();
            }
        }


        @Override
        public void onFailure(FileDownloadError error)
        {
            // Each failure kind maps to its own error dialog, but only when no update was flagged;
            // any other value is ignored.
            if (!isUpdate) {
                switch (error) {
                    case UNKNOWN:
                        errorOccurred();
                        break;

                    case TIME_OUT:
                        errorTimedOut();
                        break;

                    case NO_CONNECTION:
                        errorNoConnection();
                        break;

                    case NOT_AVAILABLE:
                        errorNotAvailable();
                        break;

                    case WRITE_ERROR:
                        errorSave();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
