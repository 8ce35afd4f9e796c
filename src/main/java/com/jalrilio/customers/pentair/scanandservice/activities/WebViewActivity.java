/*
 * Shows a URL in a WebView, with an optional title toolbar and a mode for embedded video. onCreate
 * reads the URL, title and video flag set by the start overloads, and fixes the orientation unless
 * video mode is on. It then enables JavaScript and zoom-to-fit and loads the page, while a
 * WebViewClient shows and hides the spinner. In video mode, CustomWebChromeClient moves the page's
 * fullscreen video view into customViewContainer and hides the WebView and toolbar, then puts them
 * back when the page leaves fullscreen. mCustomView and customViewCallback hold the state shared
 * between the activity and that client.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;

public class WebViewActivity extends BaseActivity {

    /**
     * These are the intent keys written by start and read in onCreate.
     */
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_YOUTUBE_VIDEO = "youtubeVideo";

    private Toolbar toolbar;

    private WebView webview;
    private ProgressBar loader;

    private FrameLayout customViewContainer;
    /**
     * This is non-null only while a fullscreen view from the page is being shown, and it blocks a
     * second one from being added.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The overloads default the title to null and video mode to false. Every overload writes all
     * three extras, so EXTRA_TITLE is present even when the title is null.
     */
    public static void start(Activity activity, String url) {
        start(activity, url, null);
    }

    public static void start(Activity activity, String url, String title) {
        start(activity, url, title, false);
    }

    public static void start(Activity activity, String url, String title, boolean youtubeVideo) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_YOUTUBE_VIDEO, youtubeVideo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        // Read before super.onCreate, so that video mode can put back the orientation that was
        // requested when the activity was created.
        int previousRequestedOrientation = getRequestedOrientation();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Outside video mode the orientation is fixed: landscape on tablets and portrait
        // otherwise.
        if (!getIntent().getBooleanExtra(EXTRA_YOUTUBE_VIDEO, false)) {
            if (sIsTablet) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(previousRequestedOrientation);
        }

        if (!getIntent().hasExtra(EXTRA_URL)) {
            finish();
        }

        // With a title, initToolBar runs first and its default title is then overwritten by the
        // intent title. Without a title, the toolbar is hidden and the status-bar padding moves to
        // the web view layout.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            initToolBar();
            CustomTextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
            txtTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        } else {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.webview_layout).setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
            }
        }

        customViewContainer = findViewById(R.id.customViewContainer);
        webview = findViewById(R.id.webview);
        loader = findViewById(R.id.layout_loader);

        // Tints the spinner's indeterminate drawable with the accent color.
        loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_IN);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);

        // Wide viewport together with overview mode lays the page out at its declared width and
        // then zooms it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The spinner shows from page start to page finish, and this includes later navigations
        // inside the WebView.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                loader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loader.setVisibility(View.GONE);
            }
        });

        // Only video mode gets the chrome client; without one, the WebView does not hand
        // fullscreen video to the activity.
        if (getIntent().getBooleanExtra(EXTRA_YOUTUBE_VIDEO, false)) {
            webview.setWebChromeClient(new CustomWebChromeClient());
        }

        webview.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Loading about:blank after the back navigation replaces the page, so any media that is
        // playing stops.
        webview.loadUrl("about:blank");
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

    /**
     * Initialize the toolbar view.
     */
    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
        }

        CustomTextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
        txtTitle.setText(getString(R.string.activity_configuration_title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Home-as-up shows the arrow, and its click is handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    private class CustomWebChromeClient extends WebChromeClient {

        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
            // The variant that takes an orientation is routed to the two-argument one, so both
            // follow the same path.
            onShowCustomView(view, customViewCallback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            toolbar.setVisibility(View.GONE);
            // Only one fullscreen view is shown at a time, and a second request is declined at
            // once through its callback. The toolbar has already been hidden before this check.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            webview.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The progress view is inflated once, on the first request, and reused after that.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(WebViewActivity.this);
                mVideoProgressView = inflater.inflate(R.layout.view_video_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // The toolbar is restored before the guard, so it reappears even when no custom view
            // was shown.
            toolbar.setVisibility(View.VISIBLE);
            if (mCustomView == null)
                return;

            webview.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            mCustomView.setVisibility(View.GONE);

            // The view is removed from the container before the WebView is told through the
            // callback that fullscreen has ended. Clearing mCustomView afterwards lets the next
            // onShowCustomView be accepted.
            customViewContainer.removeView(mCustomView);
            customViewCallback.onCustomViewHidden();

            mCustomView = null;
        }
    }
}
