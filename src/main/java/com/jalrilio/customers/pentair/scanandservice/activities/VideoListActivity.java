/*
 * Lists the videos for one product model and opens the tapped one in a web view. onCreate reads
 * the model and workspace from the launch intent and binds the views and toolbar. tryLoadVideos
 * then asks PentairAPIClient for the list asynchronously through a Retrofit callback. That
 * callback hides the loader and then either fills the list through VideoListAdapter or picks one
 * of four error dialogs, based on the HTTP status, connectivity and failure type. A tap logs an
 * analytics event with the video title and starts WebViewActivity in its YouTube mode with the
 * video URL.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.video.VideoInfo;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.utils.ConnectivityUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.customers.pentair.scanandservice.views.adapters.VideoListAdapter;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListActivity extends BaseActivity {

    private Toolbar toolbar;

    private ListView videoListView;
    private View loader;

    private String model;
    private String workspaceId;

    /**
     * Puts the values under the keys that onCreate reads and opens the screen with a fade.
     */
    public static void start(Activity activity, String model, String brand, String workspaceId) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("WorkspaceId", workspaceId);
        intent.putExtra("Model", model);
        intent.putExtra("Brand", brand);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        workspaceId = getIntent().getStringExtra("WorkspaceId");
        model = getIntent().getStringExtra("Model");
        // The model and workspace are both needed for the request, and brand is not checked.
        // finish() only schedules the close, so the setup and request below still run.
        if (model == null || workspaceId == null)
            finish();

        retrieveViews();
        initToolBar();
        // The views and toolbar must be ready before the request, because the callbacks touch the
        // loader and the list.
        tryLoadVideos();
    }

    @Override
    public void onBackPressed() {
        Logger.d(getClass().getSimpleName() + ": onBackPressed");
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d(getClass().getSimpleName() + ": onOptionsItemSelected");
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    // INIT

    /**
     * Retrieve the views used in the activity.
     */
    private void retrieveViews() {
        toolbar = findViewById(R.id.toolbar);

        videoListView = findViewById(R.id.list_video);
        loader = findViewById(R.id.layout_loader);
    }

    /**
     * Initialize the toolbar view.
     */
    private void initToolBar() {
        // From Lollipop on, the toolbar's top padding is set to the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this),0,0);
        }

        CustomTextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
        txtTitle.setText(getString(R.string.activity_video_list_title));

        setSupportActionBar(toolbar);
        // The built-in title is hidden in favour of the custom toolbar_title text, and the up
        // arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    // load data

    /**
     * Try to load the videos from the Pentair API.
     */
    private void tryLoadVideos() {
        Logger.d(getClass().getSimpleName() + ": tryLoadVideos load videos");
        showLoader();

        // enqueue runs the request off the calling thread, and Retrofit then calls exactly one of
        // onResponse or onFailure.
        PentairAPIClient.getInstance().getVideos(workspaceId, model).enqueue(new Callback<List<VideoInfo>>() {
            @Override
            public void onResponse(Call<List<VideoInfo>> call, Response<List<VideoInfo>> response) {
                // Hiding the loader first in both callbacks means every outcome clears it.
                hideLoader();
                // isSuccessful covers 2xx codes. An empty list is reported as not available rather
                // than shown as a blank screen.
                if (response.isSuccessful()) {
                    Logger.d(VideoListActivity.class.getSimpleName() + ": tryLoadVideos get videos: " + response.body().toString());
                    List<VideoInfo> videos = response.body();
                    if (videos.isEmpty()) {
                        errorNotAvailable();
                    } else {
                        runOnUiThread(() -> setVideoList(videos));
                    }
                } else {
                    // A 404 uses the not-available message; any other non-2xx code, such as 500,
                    // gets the generic error.
                    if (response.code() == 404) {
                        Logger.d(VideoListActivity.class.getSimpleName() + ": tryLoadVideos load videos error code:" + response.code());
                        errorNotAvailable();
                    } else {
                        errorOccured();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<VideoInfo>> call, Throwable t) {
                hideLoader();
                Logger.d(VideoListActivity.class.getSimpleName() + ": tryLoadVideos load videos failure:" + t.toString());
                // Failures are sorted as follows. Offline gives the no-connection dialog. Online
                // with a SocketTimeoutException gives the timed-out dialog. Online with any other
                // throwable gives the generic error. For example, a read timeout on a working
                // network shows the timed-out message.
                if (ConnectivityUtil.isConnected(VideoListActivity.this)) {
                    if (t instanceof SocketTimeoutException) {
                        errorTimedOut();
                    } else {
                        errorOccured();
                    }
                } else {
                    errorNoConnection();
                }
            }
        });
    }

    /**
     * Show the loader.
     */
    private void showLoader() {
        // runOnUiThread lets these helpers be called from any thread.
        runOnUiThread(() -> loader.setVisibility(View.VISIBLE));
    }

    /**
     * Hide the loader.
     */
    private void hideLoader() {
        runOnUiThread(() -> loader.setVisibility(View.GONE));
    }

    /**
     * Set the video list.
     *
     * @param videos List of the video entities.
     */
    private void setVideoList(List<VideoInfo> videos) {
        // Each call installs a fresh adapter and click listener over the given list.
        videoListView.setAdapter(new VideoListAdapter(this, videos));
        videoListView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked item is read back from the adapter by position, so the logged title and
            // the opened URL come from the same entry.
            VideoInfo videoInfo = (VideoInfo) videoListView.getAdapter().getItem(position);
            AnalyticsService.logEvent(this, LogEvent
                    .selectContent()
                    .contentType("video")
                    .itemName(videoInfo.getTitle())
                    .productModel(model)
                    .build()
            );
            launchVideoWebView(videoInfo);
        });
    }

    /**
     * Launch the video WebView.
     *
     * @param videoInfo Entity with the video information.
     */
    private void launchVideoWebView(VideoInfo videoInfo) {
        // Passing true selects WebViewActivity's video mode, which keeps the current orientation
        // and enables fullscreen video. The fade is applied here because WebViewActivity.start
        // sets no transition.
        WebViewActivity.start(this, videoInfo.getUrl(), videoInfo.getTitle(), true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // notify the user

    /**
     * Notify the user that there isn't Internet connection.
     */
    private void errorNoConnection() {
        // Each error helper pairs a title string and a message string for showError. errorOccured
        // and errorNotAvailable share the same title.
        showError(R.string.activity_video_dialog_error_no_connection_title, R.string.activity_video_dialog_error_no_connection);
    }

    /**
     * Notify the user that an error occurred.
     */
    private void errorOccured() {
        showError(R.string.activity_video_dialog_error_title, R.string.activity_video_dialog_error_occured);
    }

    /**
     * Notify the user that the request timed out.
     */
    private void errorTimedOut() {
        showError(R.string.activity_video_dialog_timedout_error_title, R.string.activity_video_dialog_timedout_error);
    }

    /**
     * Notify the user that no video is available.
     */
    private void errorNotAvailable() {
        showError(R.string.activity_video_dialog_error_title, R.string.activity_video_dialog_error_not_available);
    }
}
