/*
 * Runs the app's main screen: a toolbar, a side drawer on phones only, and one content container
 * whose fragment is swapped by setFragment. Drawer clicks, bus events posted elsewhere and the
 * account callbacks all funnel into setFragment(SetFragmentEvent), which keeps currentFragment,
 * lastFragment and the highlighted drawer item in step and ignores a request for the screen
 * already shown. onCreate must call retrieveViews before the init methods, because they read the
 * views it stores. The stored user drives the drawer header and which menu items appear; the user
 * is refreshed from the auth service at startup and cleared by signOutUser.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.event.HideProgressLoaderEvent;
import com.jalrilio.customers.pentair.scanandservice.event.HideWarningIconEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RetryLastFailedUbcodeEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.SetFragmentEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowProgressLoaderEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUnavailableForNotLoggedDialogEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserNotVerifiedDialogEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserWorkflowEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowWarningIconEvent;
import com.jalrilio.customers.pentair.scanandservice.fragments.AboutFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.AccountFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.ContactFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.HistoryFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.IncentiveProgramFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.MentionFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.MyPrivacyFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.camera.CameraFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.pairing.PairingActivationFragment;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.app.AppConfig;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.service.LocationService;
import com.jalrilio.customers.pentair.scanandservice.service.OnActionLocationSourceSettingsResponseEvent;
import com.jalrilio.customers.pentair.scanandservice.service.PentairAPIClient;
import com.jalrilio.customers.pentair.scanandservice.service.notifications.NotificationService;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.HardWareUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.utils.RxUtils;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.customers.pentair.scanandservice.views.TextCircled;
import com.jalrilio.openbleam.features.auth.AuthenticationUtils;
import com.jalrilio.openbleam.features.event.AuthenticatedUserEvent;
import com.jalrilio.openbleam.services.auth.OpenBleamAuth;
import com.jalrilio.openbleam.services.auth.OpenBleamUser;
import com.jalrilio.openbleam.services.auth.inputs.MeInput;
import com.jalrilio.openbleam.services.common.auth.OnKeycloakLogoutEvent;
import com.jalrilio.openbleam.services.common.event.ServiceRxBus;

import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements AccountFragment.OnAccountEventListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    
    /**
     * Intent action that, when it started this activity, stops onCreate from opening the sign-in
     * workflow for a signed-out user, so the app goes straight to scanning.
     */
    private static final String INTENT_ACTION_SCANNER = "SCANNER";

    /**
     * Request code for the location permission check started in onCreate;
     * onRequestPermissionsResult consumes its result instead of passing it to the superclass.
     */
    public static final int LOCATION_REQUEST_PERMISSION_CODE = 1;
    public static final int LOGIN_VIA_SFDC_REQUEST_CODE = 12;

    /**
     * Ids that setFragment switches on and that currentFragment and lastFragment hold; no constant
     * here takes the value 3, and -1 in those fields means nothing shown yet. Any id outside this
     * set falls into setFragment's default branch, which shows the scan screen.
     */
    public static final int FRAGMENT_ACCOUNT = 0;
    public static final int FRAGMENT_SCAN = 1;
    public static final int FRAGMENT_HISTORY = 2;
    public static final int FRAGMENT_ABOUT = 4;
    public static final int FRAGMENT_CONTACT = 5;
    public static final int FRAGMENT_MENTION = 6;
    public static final int FRAGMENT_PAIRING_ACTIVATION = 7;
    public static final int FRAGMENT_MY_PRIVACY = 8;
    public static final int FRAGMENT_MY_PIP_ACCOUNT = 9;

    /**
     * Chooses what the toolbar's left button does in updateToolbar: NAV opens the drawer, BACK
     * calls onBackPressed.
     */
    public enum ToolbarLeftButtonMode {
        NAV, BACK
    }

    private Toolbar toolbar;

    /**
     * Content root that the drawer toggle's onDrawerSlide shifts sideways while the drawer opens.
     */
    private View mainView;

    /**
     * Only looked up on phones, so it stays null on tablets; every use outside phone-only branches
     * checks for null first.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Created only on phones by initDrawerToggle, and created again each time updateToolbar
     * switches to NAV.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    // Drawer navigation item views
    private View itemDrawerScan;
    private View itemDrawerHistory;
    private View itemDrawerTuto;
    private View itemDrawerAbout;
    private View itemDrawerContact;
    private View itemDrawerMention;
    private View itemDrawerPrivacy;
    private View itemDrawerIncentivePipProgram;

    // Drawer selection items
    private View crtItemDrawer;
    /**
     * Resource id of the theme's activatedBackgroundIndicator, read in onCreate, or 0 if the theme
     * lacks it; it is put back on the previously highlighted drawer item whenever another screen
     * is selected.
     */
    private int resSelectableBackground;
    /**
     * Toolbar warning icon, shown and hidden by bus events; a tap asks whether to retry the last
     * failed ubcode.
     */
    private View toolbarRetryIcon;

    /**
     * Id of the screen now shown, -1 before the first setFragment; most setFragment branches
     * return early when asked for this same id.
     */
    private int currentFragment;
    /**
     * Screen to return to when back is pressed on the account screen; set only when the account or
     * pairing-activation screen opens, and -1 if never set.
     */
    private int lastFragment;

    private ProgressBar loader;

    private LocationService locationService;

    /**
     * Builds the screen in a fixed order: layout and bus registration, views and their init
     * methods, the first fragment, the location permission check, the auth listeners, then the
     * remote config fetch and the user refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Registers this activity's @Subscribe methods with the app bus; onDestroy unregisters
        // them.
        RxBus.get().register(this);

        // Gets the analytics instance once; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

        // Tablets are locked to landscape and phones to portrait.
        if (sIsTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Reads the theme's activated-background drawable id, then recycles the TypedArray
        // straight away as obtainStyledAttributes requires.
        TypedArray typedArray = obtainStyledAttributes(new int[]{android.R.attr.activatedBackgroundIndicator});
        resSelectableBackground = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        // Must come first: the init calls below and setFragment dereference the views it stores.
        retrieveViews();
        initBluenetwork();
        initToolBar();
        initWarningIcon();
        initDrawerLayout();

        // -1 marks that nothing is shown yet, so the setFragment(FRAGMENT_SCAN) below is not
        // skipped as a repeat.
        lastFragment = -1;
        currentFragment = -1;

        boolean intentFromScanner = INTENT_ACTION_SCANNER.equals(getIntent().getAction());

        // A signed-out user launched normally gets the sign-in workflow on top; scan is still set
        // underneath it.
        if (!isUserSignedIn() && !intentFromScanner){
            showUserWorkflow(null);
        }

        setFragment(FRAGMENT_SCAN);
        // Asks for location permission; the result arrives in onRequestPermissionsResult under
        // LOCATION_REQUEST_PERMISSION_CODE.
        locationService = new LocationService(this);
        locationService.checkForPermissions(this, LOCATION_REQUEST_PERMISSION_CODE);

        // Both subscriptions are added to mDisposable. An authenticated-user event with a null
        // user restarts this activity, and a logout event from the service bus shows an
        // access-denied dialog.
        mDisposable.addAll(
                com.jalrilio.openbleam.features.event.RxBus.INSTANCE
                        .listen(AuthenticatedUserEvent.class).subscribe(event -> {
                            // A null user means the session ended: the activity finishes and
                            // starts again with its own intent, each step wrapped in
                            // overridePendingTransition(0, 0) so the restart is not animated, and
                            // every view is rebuilt from the signed-out state.
                            if (event.getUser() == null) {
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);
                            }
                        }),
                ServiceRxBus.INSTANCE
                        .listen(OnKeycloakLogoutEvent.class)
                        .subscribe(onKeycloakLogoutEvent -> AuthenticationUtils.INSTANCE.showAccessDeniedDialog(MainActivity.this))
        );

        // Fetches the remote app config asynchronously; the result is only stored, nothing here
        // acts on it.
        updateApp();

        // Does nothing unless a token is stored.
        refreshUser();
    }

    /**
     * Handles back in three cases before the default. On the account screen, AccountFragment may
     * close an open email or password form, or else the previous screen returns. On pairing
     * activation, the previous entry's title is restored and the first or done step leaves for
     * scan. Otherwise the default back runs and any exception from it is only logged.
     */
    @Override
    public void onBackPressed() {
        Logger.d(getClass().getSimpleName() + ": onBackPressed");

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (currentFragment == FRAGMENT_ACCOUNT){
            // When AccountFragment is the first attached fragment, back is consumed even if no
            // form is open, so in that case nothing visible happens.
            if (!fragments.isEmpty() && fragments.get(0) instanceof AccountFragment) {
                AccountFragment accountFragment = (AccountFragment) fragments.get(0);
                if (accountFragment.isChangingEmailLayoutOpen() || accountFragment.isChangingPasswordLayoutOpen()) {
                    accountFragment.setUpdateAccount();
                }
                return;
            }
            // Reached only when the first fragment is not an AccountFragment; returns to the
            // screen shown before the account screen.
            if (lastFragment != -1) {
                setFragment(lastFragment);
                return;
            }
        } else if (currentFragment == FRAGMENT_PAIRING_ACTIVATION && fragments != null) {
            // Tags on this path are screen titles, so the second-to-last tag becomes the toolbar
            // title for the screen that back will reveal. Example: with a fragment tagged with the
            // pairing-activation title under a step fragment, the toolbar takes the pairing title
            // and the default back then pops the step.
            int fragmentsCount = fragments.size();
            if (fragmentsCount > 1) {
                setToolbarTitle(fragments.get(fragmentsCount - 2).getTag());
            }
            String fragmentName = fragments.get(fragmentsCount - 1).getTag();
            // From the first pairing screen or the done screen, back leaves the flow entirely for
            // scan instead of popping the back stack.
            if (getResources().getString(R.string.fragment_activation_done_title).equals(fragmentName) ||
                    getResources().getString(R.string.fragment_pairing_activation_title).equals(fragmentName)) {
                setFragment(FRAGMENT_SCAN);
                return;
            }
        }

        // Anything thrown by the default back handling is logged instead of ending the app.
        try {
            super.onBackPressed();
        } catch (Exception e){
            Logger.e(getClass().getSimpleName() + ": " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the location source settings screen
        if (requestCode == LocationService.LOCATION_SOURCE_SETTINGS_REQUEST_CODE) {
            RxBus.get().post(new OnActionLocationSourceSettingsResponseEvent());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The location permission result is consumed here with no action; any other request code
        // is forwarded to the superclass.
        switch (requestCode) {
            case LOCATION_REQUEST_PERMISSION_CODE:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so bus events posted afterwards no longer reach
        // this activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /*
    Views
     */
    private void retrieveViews() {
        // The toolbar id is taken from the offline feature module's resources rather than this
        // app's R.
        toolbar = (Toolbar) findViewById(com.jalrilio.openbleam.features.offline.R.id.toolbar);
        mainView = findViewById(R.id.main);
        // Phones only; on tablets mDrawerLayout stays null.
        if (!sIsTablet) {
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        }
        loader = (ProgressBar) findViewById(R.id.loader);
        // Tints the indeterminate spinner with the accent colour; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        loader.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.accent),
                PorterDuff.Mode.SRC_IN);
        // Drawer entries are bound by the ids drawer_item1 to drawer_item8; initDrawerLayout gives
        // each one a click handler.
        itemDrawerScan = findViewById(R.id.drawer_item1);
        itemDrawerHistory = findViewById(R.id.drawer_item2);
        itemDrawerTuto = findViewById(R.id.drawer_item3);
        itemDrawerAbout = findViewById(R.id.drawer_item4);
        itemDrawerContact = findViewById(R.id.drawer_item5);
        itemDrawerMention = findViewById(R.id.drawer_item6);
        itemDrawerPrivacy = findViewById(R.id.drawer_item7);
        itemDrawerIncentivePipProgram = findViewById(R.id.drawer_item8);
        // Looked up inside the toolbar, so toolbar must already be set above.
        toolbarRetryIcon = toolbar.findViewById(R.id.toolbar_warning_icon);
    }

    // User

    @Subscribe
    public void showUserWorkflow(ShowUserWorkflowEvent event){
        // Signed-out users get the sign-in workflow activity and signed-in users the account
        // screen; the event is never read, so callers pass null.
        if (!isUserSignedIn()) {
            UserWorkflowActivity.Companion.start(this);
        } else {
            setFragment(FRAGMENT_ACCOUNT);
        }
    }

    /**
     * Refreshes the drawer header and the user-dependent menu items from the stored user. It runs
     * again after sign-in, sign-out and account changes, and both branches set the visibility of
     * all four header views, so the header is right whichever state came before.
     */
    private void initBluenetwork() {
        // Null when nobody is signed in; the two visibility helpers below accept null.
        User user = SharedPreferencesManager.getInstance().getUser();
        if (!isUserSignedIn()) {
            findViewById(R.id.txt_name).setVisibility(View.GONE);
            findViewById(R.id.txt_name_enterprise).setVisibility(View.VISIBLE);
            ((CustomTextView) findViewById(R.id.txt_name_enterprise)).setText(
                    R.string.drawer_enterprise_default);
            findViewById(R.id.img_profile).setVisibility(View.GONE);
            findViewById(R.id.img_not_connected).setVisibility(View.VISIBLE);
        } else {
            setImgProfile(user);
        }

        setContactUsMenuItemVisibility(user);
        setMyPipAccountMenuItemVisibility(user);

        // Tapping the header opens the sign-in workflow or the account screen, depending on
        // sign-in state.
        findViewById(R.id.layout_bluenetwork).setOnClickListener(view -> showUserWorkflow(null));
    }

    private void setContactUsMenuItemVisibility(User user) {
        // Hidden only for home-owner users; shown when signed out.
        if (user != null && user.isHomeOwnerUser()) {
            itemDrawerContact.setVisibility(View.GONE);
        } else {
            itemDrawerContact.setVisibility(View.VISIBLE);
        }
    }

    private void setMyPipAccountMenuItemVisibility(User user) {
        // Shown only when a user exists, is professional and isUserFromPoolEmeaRegion is true;
        // hidden otherwise, including when signed out.
        if (user != null && user.isProfessionalUser() && user.isUserFromPoolEmeaRegion()) {
            itemDrawerIncentivePipProgram.setVisibility(View.VISIBLE);
        } else {
            itemDrawerIncentivePipProgram.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null user; shows initials, full name and company in the header.
     */
    private void setImgProfile(User user) {
        findViewById(R.id.img_not_connected).setVisibility(View.GONE);
        TextCircled txt = (TextCircled) findViewById(R.id.img_profile);
        txt.setVisibility(View.VISIBLE);
        txt.setText(user.getInitials());

        findViewById(R.id.txt_name_enterprise).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_name).setVisibility(View.VISIBLE);

        // A missing company or an empty company name hides the company line instead of showing a
        // blank one.
        String companyName = user.getCompany() != null ? user.getCompany().getName() : "";
        if (!TextUtils.isEmpty(companyName)) {
            ((CustomTextView) findViewById(R.id.txt_name_enterprise)).setText(companyName);
        } else {
            findViewById(R.id.txt_name_enterprise).setVisibility(View.GONE);
        }
        ((CustomTextView) findViewById(R.id.txt_name)).setText(user.getFirstName() + " " + user.getLastName());
    }

    /*
    Listeners
     */

    // Toolbar

    private void initToolBar(){
        // From Lollipop on, the toolbar and the drawer view are padded down by the status bar
        // height so their content sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
            findViewById(R.id.drawer_view).setPadding(0, HardWareUtil.getStatusBarHeight(this), 0, 0);
        }
        ((CustomTextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.activity_history_title));

        // The custom title view replaces the action bar's own title, which is turned off here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tablets have no drawer, so no left button is shown there.
        if (sIsTablet) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Lets fragments set the title and the left button. NAV on phones rebuilds the drawer toggle
     * and unlocks the drawer; BACK locks the drawer closed, hides the hamburger and sends
     * navigation taps to onBackPressed. On tablets only the home-as-up arrow changes.
     */
    public void updateToolbar(String title, ToolbarLeftButtonMode mode) {
        setToolbarTitle(title);

        switch (mode) {
            case NAV:
                if (!sIsTablet) {
                    // A new toggle bound to the toolbar sets its own navigation click listener,
                    // replacing the one BACK mode set.
                    initDrawerToggle();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                    mDrawerToggle.setToolbarNavigationClickListener(null);
                } else {
                    showHomeAsUpFromToolbar(false);
                }
                break;
            case BACK:
                if (!sIsTablet) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
                    // Back-arrow taps go through onBackPressed so they follow the same per-screen
                    // rules as the system back key.
                    toolbar.setNavigationOnClickListener(_view -> onBackPressed());
                }
                showHomeAsUpFromToolbar(true);
                break;
        }
    }

    public void setToolbarTitle(String title) {
        ((CustomTextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    private void showHomeAsUpFromToolbar(boolean isHomeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUp);
    }

    private void initWarningIcon() {
        // Tapping the warning icon asks before retrying.
        toolbarRetryIcon.setOnClickListener(_view -> showRetryLastFailedUbcodeDialog());
    }

    @Subscribe
    public void showWarningIcon(ShowWarningIconEvent event) {
        // Bus events may arrive off the main thread, so the view change is posted to the UI
        // thread.
        runOnUiThread(() -> toolbarRetryIcon.setVisibility(View.VISIBLE));
    }

    @Subscribe
    public void hideWarningIcon(HideWarningIconEvent event) {
        runOnUiThread(() -> toolbarRetryIcon.setVisibility(View.GONE));
    }

    // Drawer

    private void initDrawerToggle() {
        if (!sIsTablet) {
            // Besides animating the hamburger icon, this toggle slides mainView along with the
            // drawer.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open,
                    R.string.drawer_close) {

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    // Moves the Main Content horizontally by x-amount
                    float moveFactor = (drawerView.getWidth() * slideOffset);
                    // Example: a 300 px wide drawer at slideOffset 0.5 shifts the content 150 px
                    // right; at 0 the content is back in place.
                    mainView.setTranslationX(moveFactor);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                }
            };

            if (mDrawerLayout != null) {
                mDrawerLayout.addDrawerListener(mDrawerToggle);
            }
            // Matches the indicator to the drawer's current open or closed state.
            mDrawerToggle.syncState();
        }
    }

    /**
     * Each drawer item logs a menu button-click analytics event before acting; all but the
     * tutorial item switch screens through setFragment, which also closes the drawer.
     */
    private void initDrawerLayout(){
        initDrawerToggle();

        itemDrawerScan.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("scan")
                            .build()
            );
            setFragment(FRAGMENT_SCAN);
        });
        itemDrawerHistory.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("history")
                            .build()
            );
            setFragment(FRAGMENT_HISTORY);
        });
        itemDrawerTuto.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("tutorial")
                            .build()
            );
            // The tutorial is a separate activity, not a fragment, so currentFragment and the
            // drawer highlight stay unchanged and the drawer is not closed.
            final Intent tutoIntent = new Intent(MainActivity.this, TutorialActivity.class);
            tutoIntent.putExtra("launchMode", TutorialActivity.LAUNCH_MODE_NORMAL);
            startActivity(tutoIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        itemDrawerAbout.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("about")
                            .build()
            );
            setFragment(FRAGMENT_ABOUT);
        });
        itemDrawerContact.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("contact")
                            .build()
            );
            setFragment(FRAGMENT_CONTACT);
        });
        itemDrawerMention.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("legal")
                            .build()
            );
            setFragment(FRAGMENT_MENTION);
        });
        itemDrawerPrivacy.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("my privacy")
                            .build()
            );
            setFragment(FRAGMENT_MY_PRIVACY);
        });

        itemDrawerIncentivePipProgram.setOnClickListener(_view -> {
            AnalyticsService.logEvent(
                    MainActivity.this,
                    LogEvent.buttonClick()
                            .buttonLocation("menu")
                            .buttonName("incentive")
                            .build()
            );
            setFragment(FRAGMENT_MY_PIP_ACCOUNT);
        });
    }

    /**
     * Wraps an id in an event with no ubcode so internal calls share the bus handler's code path.
     */
    private void setFragment(int fragmentNum) {
        setFragment(new SetFragmentEvent(fragmentNum));
    }

    @Subscribe
    public void setFragment(SetFragmentEvent event) {
        // Closes the drawer first, even when the request is then ignored as a repeat.
        if (!sIsTablet && mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        Fragment fragment;
        switch (event.getFragment()) {
            case FRAGMENT_ACCOUNT:
                Logger.d(getClass().getSimpleName() + ": set fragment profile");

                if (currentFragment == FRAGMENT_ACCOUNT) return;

                // Remembers the screen that onBackPressed returns to from the account screen.
                lastFragment = currentFragment;
                currentFragment = FRAGMENT_ACCOUNT;
                // Clears the highlight but leaves crtItemDrawer pointing at that item, since the
                // account screen has no drawer entry.
                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                
                setToolbarTitle(getResources().getString(R.string.activity_account_title));
                fragment = AccountFragment.newInstance(this);
                break;
            case FRAGMENT_SCAN:
                Logger.d(getClass().getSimpleName() + ": set fragment scan");
                // Runs before the repeat check, so the hamburger comes back even when scan is
                // already current.
                if (!sIsTablet) {
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                }

                if (currentFragment == FRAGMENT_SCAN) return;

                currentFragment = FRAGMENT_SCAN;
                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerScan;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);
                
                setToolbarTitle(getResources().getString(R.string.activity_scan_title));
                // The ubcode comes from the event; the int overload builds the event from the id
                // alone.
                fragment = CameraFragment.newInstance(event.getUbcode());
                break;
            case FRAGMENT_HISTORY:
                Logger.d(getClass().getSimpleName() + ": set fragment history");

                if (currentFragment == FRAGMENT_HISTORY) return;

                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerHistory;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                currentFragment = FRAGMENT_HISTORY;
                setToolbarTitle(getResources().getString(R.string.activity_history_title));
                fragment = HistoryFragment.newInstance();
                break;
            case FRAGMENT_ABOUT:
                Logger.d(getClass().getSimpleName() + ": set fragment about");

                if (currentFragment == FRAGMENT_ABOUT) return;

                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerAbout;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                currentFragment = FRAGMENT_ABOUT;
                setToolbarTitle(getResources().getString(R.string.activity_about_title));
                fragment = AboutFragment.newInstance();
                break;
            case FRAGMENT_CONTACT:
                Logger.d(getClass().getSimpleName() + ": set fragment contact");

                if (currentFragment == FRAGMENT_CONTACT) return;

                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerContact;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                currentFragment = FRAGMENT_CONTACT;
                setToolbarTitle(getResources().getString(R.string.activity_contact_title));
                fragment = ContactFragment.newInstance();
                break;
            case FRAGMENT_MENTION:
                Logger.d(getClass().getSimpleName() + ": set fragment mention");

                if (currentFragment == FRAGMENT_MENTION) return;

                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerMention;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                currentFragment = FRAGMENT_MENTION;
                setToolbarTitle(getResources().getString(R.string.activity_mention_title));
                fragment = MentionFragment.newInstance();
                break;
            case FRAGMENT_PAIRING_ACTIVATION:
                Logger.d(getClass().getSimpleName() + ": set fragment pairing activation");

                if (currentFragment == FRAGMENT_PAIRING_ACTIVATION) return;

                // Recorded like the account screen; pairing is the only screen added to the back
                // stack.
                lastFragment = currentFragment;
                currentFragment = FRAGMENT_PAIRING_ACTIVATION;
                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }

                setToolbarTitle(getResources().getString(R.string.fragment_pairing_activation_title));
                fragment = new PairingActivationFragment();
                break;
            case FRAGMENT_MY_PRIVACY:
                Logger.d(getClass().getSimpleName() + ": set fragment my privacy");

                if (currentFragment == FRAGMENT_MY_PRIVACY) return;

                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerPrivacy;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                currentFragment = FRAGMENT_MY_PRIVACY;
                setToolbarTitle(getResources().getString(R.string.activity_webview_privacy_notice_title));
                fragment = MyPrivacyFragment.newInstance();
                break;
            case FRAGMENT_MY_PIP_ACCOUNT:
                Logger.d(getClass().getSimpleName() + ": set fragment incentive program");

                if (currentFragment == FRAGMENT_MY_PIP_ACCOUNT) return;

                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerIncentivePipProgram;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                currentFragment = FRAGMENT_MY_PIP_ACCOUNT;
                setToolbarTitle(getResources().getString(R.string.activity_webview_my_pip_account_title));
                fragment = IncentiveProgramFragment.newInstance();
                break;
            // Any unknown id shows scan with no repeat check and no ubcode.
            default:
                currentFragment = FRAGMENT_SCAN;
                if (crtItemDrawer != null) {
                    crtItemDrawer.setBackgroundResource(resSelectableBackground);
                }
                crtItemDrawer = itemDrawerScan;
                crtItemDrawer.setBackgroundResource(R.drawable.background_item_drawer_selected);

                setToolbarTitle(getResources().getString(R.string.activity_scan_title));
                fragment = CameraFragment.newInstance();
                break;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Pairing is added to the back stack under its title, used both as entry name and fragment
        // tag, which is what onBackPressed compares tags against; other screens replace without
        // history, so back from them falls to the default behaviour.
        if (currentFragment == FRAGMENT_PAIRING_ACTIVATION) {
            String tag = getResources().getString(R.string.fragment_pairing_activation_title);
            transaction.addToBackStack(tag);
            transaction.replace(R.id.fragment, fragment, tag);
        } else {
            transaction.replace(R.id.fragment, fragment);
        }
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.commit();
    }

    @Subscribe
    public void showProgressLoader(ShowProgressLoaderEvent event) {
        // Posted to the UI thread for the same reason as the warning icon.
        runOnUiThread(() -> loader.setVisibility(View.VISIBLE));
    }

    @Subscribe
    public void hideProgressLoader(HideProgressLoaderEvent event) {
        runOnUiThread(() -> loader.setVisibility(View.GONE));
    }

    private void showRetryLastFailedUbcodeDialog() {
        // Not cancelable, so the user must choose: yes posts RetryLastFailedUbcodeEvent for its
        // listeners, no only closes the dialog.
        new AlertDialog.Builder(MainActivity.this, R.style.CustomDialogTheme)
                .setTitle(R.string.activity_scan_dialog_retry_title)
                .setMessage(R.string.activity_scan_dialog_retry_message)
                .setPositiveButton(R.string.activity_scan_dialog_retry_yes, (dialog, which) -> {
                    dialog.dismiss();
                    RxBus.get().post(new RetryLastFailedUbcodeEvent());
                })
                .setNegativeButton(R.string.activity_scan_dialog_retry_no, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Subscribe
    public void onUserAuthenticatedEvent(OnUserAuthenticatedEvent event) {
        // After sign-in, redraws the drawer header and subscribes to the three notification topics
        // that signOutUser unsubscribes from.
        initBluenetwork();
        NotificationService.subscribeToBusinessesTopic();
        NotificationService.subscribeToRegionTopic();
        NotificationService.subscribeToUserTypeTopic();
    }

    @Override
    public void onAccountEnd() {
        // Ending the account from AccountFragment is handled as a full sign-out.
        signOutUser(null);
    }

    @Override
    public void onChangeEnd() {
        // After an account change, redraws the header from the stored user and returns to scan.
        initBluenetwork();
        setFragment(FRAGMENT_SCAN);
    }

    @Override
    public void onChangeEmailEnd() {
        // Scan is set first, then the workflow: a still signed-in user lands back on the account
        // screen, a signed-out one gets the sign-in workflow.
        onChangeEnd();
        showUserWorkflow(null);
    }

    /**
     * Re-sets the toolbar as action bar and shows the hamburger when isBackground is true, hiding
     * it otherwise.
     */
    public void changeToolbarIcon(boolean isBackground) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mDrawerToggle.setDrawerIndicatorEnabled(isBackground);

    }

    /**
     * Unlike setToolbarTitle, also restores the hamburger when the title equals the scan title.
     */
    public void setToolBarTitle(String title) {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (title.equals(getResources().getString(R.string.activity_scan_title))) {
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        }
        setToolbarTitle(title);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer only when no fragment is attached and pairing is not
        // current; in every other case any options item press is treated as back.
        if (getSupportFragmentManager().getFragments().isEmpty() && currentFragment != FRAGMENT_PAIRING_ACTIVATION) {
            if (item.getItemId() == android.R.id.home) {
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            }
        } else {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /*
    Do async stuff
     */

    private void refreshUser() {
        // Without a stored token no refresh is attempted.
        if (SharedPreferencesManager.getInstance().hasToken()) {
            // Reads the refreshed user from the auth service once the call succeeds
            Consumer<Object> consumeErrors =
                    result -> {
                        // The emitted value is not read; the user is taken back from the auth
                        // singleton and nothing happens if it is null.
                        OpenBleamUser openBleamUser = OpenBleamAuth.getInstance().getCurrentUser();
                        if (openBleamUser != null) {
                            // A disabled account is signed out locally, sent to the workflow and
                            // shown why.
                            if (openBleamUser.isDisabled()) {
                                signOutUser(null);
                                showUserWorkflow(null);
                                showAccountDisabledDialog();
                            } else {
                                // Otherwise the converted user replaces the stored one, is set on
                                // the crash log and drawn in the header; a user who has not
                                // accepted the privacy notice is asked to review it.
                                User user = User.fromOpenBleamUser(openBleamUser);
                                SharedPreferencesManager.getInstance().setUser(user);
                                ApplicationUtil.setCrashlyticsUserLog(SharedPreferencesManager.getInstance().getUser());
                                setImgProfile(user);
                                if (!SharedPreferencesManager.getInstance().getUser().isPrivacyNoticeAccepted()) {
                                    showCheckPrivacyAppDialog(R.string.dialog_check_privacy);
                                }
                            }
                        }
                    };
            // Requests additional properties and workspaces along with the profile.
            MeInput meInput = new MeInput.Builder()
                    .withAdditionalProperties(true)
                    .withWorkspaces(true)
                    .build();
            // The call runs on RxUtils' subscribe scheduler and its result is handled on the
            // observe scheduler, so the header update runs there.
            mDisposable.add(
                    OpenBleamAuth.getInstance().me(meInput)
                            .subscribeOn(RxUtils.getSubscribeOnScheduler())
                            .observeOn(RxUtils.getObserveOnScheduler())
                            .doOnSuccess(consumeErrors)
                            .subscribe()
            );
        }
    }

    @Subscribe
    public void signOutUser(DoSignOutUserEvent event) {
        // Local state is cleared first, so the header rebuild and scan screen below show the
        // signed-out state at once; topics are then dropped and the remote sign-out runs
        // asynchronously. Also called directly with null.
        SharedPreferencesManager.getInstance().removeUser();
        SharedPreferencesManager.getInstance().removeProfilingSelection();

        initBluenetwork();
        setFragment(FRAGMENT_SCAN);

        NotificationService.unsubscribeToBusinessTopic();
        NotificationService.unsubscribeToRegionTopic();
        NotificationService.unsubscribeToUserTypeTopic();

        // The remote sign-out starts after local state is already cleared, so the UI does not wait
        // for it.
        mDisposable.add(
                OpenBleamAuth.getInstance().signOut(true)
                        .subscribeOn(RxUtils.getSubscribeOnScheduler())
                        .observeOn(RxUtils.getObserveOnScheduler())
                        .subscribe()
        );
    }

    private void updateApp() {
        // Stores the config on success; on an HTTP error or network failure it only logs, keeping
        // whatever config was stored before.
        PentairAPIClient.getInstance().getAppConfig().enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                // A successful response with an empty body is logged like an HTTP error.
                if (response.isSuccessful() && response.body() != null) {
                    AppConfig appConfig = response.body();
                    SharedPreferencesManager.getInstance().setAppConfig(appConfig);
                } else {
                    Logger.d("Cannot check app version, got http reponse code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                Logger.d("Cannot check app version: " + t.getMessage());
            }
        });
    }

    /*
    Dialogs
     */

    private void showOsUpdateDialog(int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setTitle(msg);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            dialog.dismiss();
            // OK opens the device info settings screen.
            startActivityForResult(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS), 0);
        });
        builder.setCancelable(false);
        // Shown only while the activity is not finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing())
            builder.create().show();
    }

    private void showUpdateAppDialog(int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
            dialog.dismiss();

            String appPackageName = getPackageName();
            try {
                // Tries the store app's market URI first; if no app handles it, opens the web
                // store page for the same package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        builder.setCancelable(false);
        if (!isFinishing())
            builder.create().show();
    }

    @Subscribe
    public void showUnavailableForNotLoggedDialog(ShowUnavailableForNotLoggedDialogEvent event) {
        // Shown when a feature needs sign-in: the sign-in button opens the workflow, cancel only
        // closes; not cancelable by tapping outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setTitle(R.string.dialog_unauthorized_title);
        builder.setMessage(R.string.dialog_unauthorized_message);
        builder.setPositiveButton(R.string.warranty_dialog_sign_in_button, (dialog, which) -> {
            dialog.dismiss();
            showUserWorkflow(null);
        });
        builder.setNegativeButton(R.string.warranty_dialog_cancel_button, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.create().show();
    }

    @Subscribe
    public void showUserNotVerifiedDialog(ShowUserNotVerifiedDialogEvent event) {
        // Single neutral-button dialog built by AlertDialogUtils, with the inactive-account title
        // and message.
        AlertDialogUtils.showWithNeutralButton(this, R.string.dialog_inactive_title, R.string.dialog_inactive_message);
    }

    @Subscribe
    public void showErrorCheckPrivacyNotice(ShowErrorCheckPrivacyNoticeEvent event) {
        // While the sign-in screens are on top, they show this error themselves.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            AlertDialogUtils.showWithNeutralButton(this, R.string.dialog_error_check_privacy_notice_title, R.string.dialog_error_check_privacy_notice_message);
        }
    }

    private void showCheckPrivacyAppDialog(int msg) {
        // Not cancelable; its only button leads to the user workflow, which for a signed-in user
        // is the account screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dialog_check_privacy_button, (dialog, which) -> {
            dialog.dismiss();
            showUserWorkflow(null);
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
