/*
 * Runs the scanner screen. It hosts the camera view and resolves detected codes through a scan
 * resolver driven by a splash state machine. It also shows results, errors and promotional
 * banners. The lifecycle fixes the order: onCreate registers on RxBus and onCreateView binds
 * views. onViewCreated builds the resolver and state machine, then wires the actions view and any
 * forced code from arguments. onStart checks camera permission, and onResume and onPause prepare
 * and terminate the scanner only while that permission is held. Resolver failures reset the
 * machine and choose a dialog. RxBus events toggle detection, retry a failed code or re-resolve
 * after sign-in, until onDestroy unregisters.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.OnUserAuthenticatedEvent;
import com.jalrilio.customers.pentair.scanandservice.activities.WebViewActivity;
import com.jalrilio.customers.pentair.scanandservice.event.ClearWarrantyDataEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ForceScanEvent;
import com.jalrilio.customers.pentair.scanandservice.event.HideProgressLoaderEvent;
import com.jalrilio.customers.pentair.scanandservice.event.HideWarningIconEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RetryLastFailedUbcodeEvent;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.ScannerDetectionEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowUserWorkflowEvent;
import com.jalrilio.customers.pentair.scanandservice.event.ShowWarningIconEvent;
import com.jalrilio.customers.pentair.scanandservice.fragments.BaseFragment;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.analytics.LogEvent;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.promo.PromotionalMessage;
import com.jalrilio.customers.pentair.scanandservice.service.AnalyticsService;
import com.jalrilio.customers.pentair.scanandservice.utils.AlertDialogUtils;
import com.jalrilio.customers.pentair.scanandservice.utils.ApplicationUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.ConnectivityUtil;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;
import com.jalrilio.customers.pentair.scanandservice.views.CameraActionsView;
import com.jalrilio.customers.pentair.scanandservice.views.CustomTextView;
import com.jalrilio.mdk.JalrilioScanner;
import com.jalrilio.mdk.cassandra.configurator.resolution.FixedResolutionConfigurator;
import com.jalrilio.mdk.state.SplashStateMachine;
import com.jalrilio.mdk.uv.JalrilioView;
import com.jalrilio.openbleam.features.messaging.MessageBannerView;
import com.jalrilio.openbleam.services.common.exception.BleamNotRecognizeException;
import com.jalrilio.openbleam.services.scan.OpenBleamScanResolver;

import io.reactivex.functions.Consumer;

import java.net.URI;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class CameraFragment extends BaseFragment {

    /**
     * Argument key read in onViewCreated; present only when newInstance received a non-null code.
     */
    private static final String BUNDLE_KEY_FORCE_UBCODE = "forceUbcode";

    /**
     * Request code passed to requestPermissions; a result carrying any other code clears the
     * granted flag.
     */
    private static final int PERMISSION_REQUEST = 23;
    /**
     * Created in setupJalrilioView; its current code is read by the error path and by
     * onUserAuthenticatedEvent.
     */
    OpenBleamScanResolver mScanResolver;
    private SplashStateMachine mStateMachine;
    private JalrilioView mJalrilioView;
    private CameraActionsView mActionsView;
    /**
     * Set by managePermissions or by the permission result; gates scanner prepare, detection
     * enabling and terminate, so a denial leaves the camera untouched.
     */
    private boolean mCameraPermissionGranted;
    //Top view
    private MessageBannerView promotionalBar;
    private View topView;
    private CustomTextView textModel;
    private CustomTextView textSerialNumber;
    //Connection error
    private String lastFailedUbcode;

    /**
     * A null code yields an empty bundle, so no scan is forced; the no-argument factory leaves
     * arguments null, which onViewCreated also checks.
     */
    public static CameraFragment newInstance(String forceUbcode) {
        Bundle bundle = new Bundle();
        if (forceUbcode != null) bundle.putString(BUNDLE_KEY_FORCE_UBCODE, forceUbcode);

        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register to event bus
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Main view
        View view = inflater.inflate(R.layout.fragment_camera, container, false);

        // Jalrilio View
        mJalrilioView = view.findViewById(R.id.jalrilio_view);

        // Actions
        mActionsView = view.findViewById(R.id.actions_view);

        // Promotional bar
        promotionalBar = view.findViewById(R.id.promotional_bar);

        topView = view.findViewById(R.id.top_view);
        textModel = view.findViewById(R.id.text_model);
        textSerialNumber = view.findViewById(R.id.text_serial_number);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup views
        setupJalrilioView();
        // The state machine must exist before the actions view and forced scans use it, so
        // setupJalrilioView runs first.
        mActionsView.setJalrilioScannerView(mJalrilioView.getJalrilioScannerView());
        // Stop and Clear both run resetDetection; the full-screen button forces the splash state
        // without a code; torch and camera-side only log analytics.
        mActionsView.setListener(new CameraActionsView.CameraActionsViewListener() {
            @Override
            public void onStopButton() {
                resetDetection();
            }

            @Override
            public void onFullScreenButton() {
                mStateMachine.forceSplash();
            }

            @Override
            public void onClearButton() {
                resetDetection();
            }

            @Override
            public void onTorch(boolean isActivated) {
                AnalyticsService.logEvent(requireContext(), LogEvent.buttonClick().buttonLocation("scanner").buttonName("flash").buttonNewValue(Boolean.valueOf(isActivated)).build());
            }

            @Override
            public void onCameraSide(boolean isBackCamera) {
                AnalyticsService.logEvent(requireContext(), LogEvent.buttonClick().buttonLocation("scanner").buttonName("camera_position").buttonNewValue(isBackCamera ? "back" : "front").build());
            }
        });

        // Handle arguments
        if (getArguments() != null && getArguments().containsKey(BUNDLE_KEY_FORCE_UBCODE)) {
            // Resolves the given code at once and sets the cover to CLEAR, before onStart has even
            // checked the camera permission.
            forceSplash(new ForceScanEvent(getArguments().getString(BUNDLE_KEY_FORCE_UBCODE)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handle permissions
        managePermissions();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both calls need the camera permission; without it the scanner view is never prepared,
        // and onPause likewise skips terminate.
        if (mCameraPermissionGranted) {
            mJalrilioView.getJalrilioScannerView().prepare();
            JalrilioScanner.getInstance().enableDetection();
        }

        // Runs on every resume, replacing whatever banner was showing with the general message.
        showGeneralPromotionalMessage();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mCameraPermissionGranted) {
            mJalrilioView.getJalrilioScannerView().terminate();
        }
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read since one permission is requested; an empty result array
        // counts as denied.
        mCameraPermissionGranted = requestCode == PERMISSION_REQUEST && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    private void managePermissions() {
        // If already granted, the flag is set at once; otherwise the system request is made and
        // the flag waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
        } else {
            mCameraPermissionGranted = true;
        }
    }

    /**
     * Fixes the camera at 1280 by 720, builds the resolver with its success and error consumers,
     * then the state machine around it. The machine is attached to the view before the cover
     * listener.
     */
    private void setupJalrilioView() {
        // Resolution
        mJalrilioView.getJalrilioScannerView().setResolution(new FixedResolutionConfigurator(1280, 720));

        // Init scan resolve
        Consumer<Throwable> error = e -> Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            Logger.d(String.format(getClass().getSimpleName() + " > OpenBleamScanResolver > onError > throwable: %s", e.getMessage()));
            // Resetting the machine and disabling detection come first, so no new scan starts
            // behind the dialog that follows.
            mStateMachine.reset();
            JalrilioScanner.getInstance().disableDetection();

            // Connectivity is checked before the exception type, so a failure while offline always
            // takes the connection path and records the code for retry. HideProgressLoaderEvent is
            // posted after every branch.
            if (!ConnectivityUtil.isConnected(getContext())) {
                RxBus.get().post(new ShowWarningIconEvent());
                lastFailedUbcode = mScanResolver.getUbcode();
                showScanRequestConnectionError();
            } else if (e instanceof BleamNotRecognizeException) {
                showScanRequestBleamNotRecognizedError();
            } else {
                handleTechnicalErrors(e);
            }

            RxBus.get().post(new HideProgressLoaderEvent());
        });
        ScanResolverSuccessConsumer success = new ScanResolverSuccessConsumer(requireActivity(), this);
        mScanResolver = new OpenBleamScanResolver.Builder(requireContext())
                .cachePolicy(OpenBleamScanResolver.CachePolicy.returnCacheDataAndFetch)
                .fallbackErrorPolicy(OpenBleamScanResolver.FallbackPolicy.none)
                .onSuccess(success)
                .onError(error)
                .build();

        // State Machine
        mStateMachine = SplashStateMachine.with(mScanResolver, (oldState, newState) -> {
            Logger.d(String.format(getClass().getSimpleName() + " > oldState: %s ; newState: %s", oldState, newState));
            // Update the cover state according to the new state
            if (getActivity() != null) {
                // Views are touched only on the UI thread, and the update is dropped when the
                // fragment is detached.
                getActivity().runOnUiThread(() -> {
                    // SPLASH clears the cover, NOTHING and INIT reset it, and any other state
                    // leaves it as is.
                    switch (newState) {
                        case SPLASH:
                            mActionsView.setCoverState(CameraActionsView.CoverStateEnum.CLEAR);
                            break;
                        case NOTHING:
                        case INIT:
                            mActionsView.setCoverState(CameraActionsView.CoverStateEnum.RESET);
                            break;
                        default:
                            break;
                    }
                });
            }
        });
        mJalrilioView.setStateMachine(mStateMachine);

        // Jalrilio view listener
        mJalrilioView.setCoverEventListener(InteractionListenerImpl.get(getActivity()));

        // On tablets the cover size ratio is set to 0.66; phones keep the view's default.
        if (MainActivity.sIsTablet) {
            mJalrilioView.setCoverSizeRatio(0.66);
        }
    }

    /**
     * Empties the scan: view reset, top view hidden and detection re-enabled through the bus.
     * Warranty data is cleared both by event and in shared preferences, and the banner is hidden.
     */
    private void resetDetection() {
        mJalrilioView.reset();
        hideTopView();
        RxBus.get().post(ScannerDetectionEvent.enable());
        RxBus.get().post(new ClearWarrantyDataEvent());
        promotionalBar.hide();
        SharedPreferencesManager.getInstance().removeCurrentWarrantyData();
    }

    /**
     * Sets the cover to CLEAR directly instead of waiting for the state listener to report SPLASH.
     */
    private void forceSplash(ForceScanEvent event) {
        // Force the resolution of the given ubcode
        mStateMachine.forceSplash(event.getUbcode());
        mActionsView.setCoverState(CameraActionsView.CoverStateEnum.CLEAR);
    }

    /**
     * Bus entry point, also called directly by the connection dialog to pause and resume
     * detection.
     */
    @Subscribe
    public void scannerDetectionEvent(ScannerDetectionEvent event) {
        if (event.isEnabled()) {
            JalrilioScanner.getInstance().enableDetection();
        } else {
            JalrilioScanner.getInstance().disableDetection();
        }
    }

    private void showScanRequestConnectionError() {
        scannerDetectionEvent(ScannerDetectionEvent.disable());

        getActivity().runOnUiThread(() -> AlertDialogUtils.show(requireActivity(),
                R.string.activity_scan_dialog_error_connection_title,
                R.string.activity_scan_dialog_error_connection_message,
                R.string.activity_scan_dialog_error_connection_yes, (dialog, which) -> {
                    dialog.dismiss();

                    scannerDetectionEvent(ScannerDetectionEvent.enable());
                    // The handler ignores its event argument, so null works; it re-forces
                    // lastFailedUbcode and posts HideWarningIconEvent.
                    retryLastFailedUbcode(null);
                },
                R.string.activity_scan_dialog_error_connection_no, (dialog, which) -> {
                    dialog.dismiss();

                    // Declining re-enables scanning but keeps lastFailedUbcode, so a later
                    // RetryLastFailedUbcodeEvent can still retry it.
                    scannerDetectionEvent(ScannerDetectionEvent.enable());
                }));
    }

    private void showScanRequestBleamNotRecognizedError() {
        showScanRequestError(
                R.string.activity_scan_dialog_error_bleam_not_recognized_title,
                R.string.activity_scan_dialog_error_bleam_not_recognized_message);
    }

    private void showScanRequestError(int titleId, int messageId) {
        // The neutral button turns detection back on, since the error consumer switched it off.
        getActivity().runOnUiThread(() -> AlertDialogUtils.showWithNeutralButton(requireActivity(), titleId, messageId, (dialog, which) -> {
            dialog.dismiss();

            JalrilioScanner.getInstance().enableDetection();
        }));
    }

    @Subscribe
    public void retryLastFailedUbcode(RetryLastFailedUbcodeEvent event) {
        // Null until a connection failure records a code; then a retry re-resolves it and hides
        // the warning icon posted with that failure.
        if (lastFailedUbcode != null) {
            forceSplash(new ForceScanEvent(lastFailedUbcode));
            RxBus.get().post(new HideWarningIconEvent());
        }
    }

    void showPromotionalMessages(String modelCode) {
        // Returns quietly when detached, since both runOnUiThread and the banner need the
        // activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            // Hidden first, so a null or empty model code leaves no banner at all. With a code,
            // the account message is shown. The fourth argument is a callback that, when the
            // banner invokes it, shows the model message for the same code.
            promotionalBar.hide();
            if (!TextUtils.isEmpty(modelCode)) {
                promotionalBar.show(modelCode, PromotionalMessage.account(), handlePromotionalBarClick(), () -> {
                    promotionalBar.show(modelCode, PromotionalMessage.model(), handlePromotionalBarClick());

                    return Unit.INSTANCE;
                });
            }
        });
    }

    private void showGeneralPromotionalMessage() {
        promotionalBar.show(null, PromotionalMessage.general(), handlePromotionalBarClick());
    }

    /**
     * Shared click handler for every banner; a null URI does nothing.
     */
    private Function2<View, URI, Unit> handlePromotionalBarClick() {
        return (view, uri) -> {
            if (uri != null) {
                // Under the app's own scheme only the signin authority acts, by posting
                // ShowUserWorkflowEvent; other authorities are ignored.
                if (uri.getScheme().equals("scanandservice")) {
                    if (uri.getAuthority().equals("signin")) {
                        RxBus.get().post(new ShowUserWorkflowEvent());
                    }
                } else {
                    String path = uri.toString();

                    if (!path.isEmpty()) {
                        // Takes the text after the last dot of the whole URI; only exactly "pdf"
                        // opens externally. "PDF", or a dot in the host followed by a path, goes
                        // to WebViewActivity. With no dot, lastIndexOf gives -1 and the whole
                        // string is compared.
                        String extension = path.substring(path.lastIndexOf(".") + 1);

                        if (extension.equals("pdf")) {
                            ApplicationUtil.openUrl(path, requireContext());
                        } else {
                            WebViewActivity.start(requireActivity(), path);
                        }
                    }
                }
            }

            return Unit.INSTANCE;
        };
    }

    /**
     * Skipped when the fragment is not added.
     */
    void showTopView(String model, String nickname, @StringRes int serialNumberFormatRes, String serialNumber) {
        if (!isAdded()) {
            return;
        }

        // Nickname comes before model, e.g. "Pool" and "X1" give "Pool X1".
        textModel.setText(String.format("%s %s", nickname, model));
        // A format resource of 0 means the serial number is shown as is; otherwise it is inserted
        // into that string resource.
        if (serialNumberFormatRes == 0) {
            textSerialNumber.setText(serialNumber);
        } else {
            textSerialNumber.setText(getString(serialNumberFormatRes, serialNumber));
        }

        topView.setVisibility(View.VISIBLE);
    }

    private void hideTopView() {
        topView.setVisibility(View.GONE);
    }

    @Subscribe
    public void onUserAuthenticatedEvent(OnUserAuthenticatedEvent event) {
        // After sign-in, forces a new splash for the resolver's current code; with no code,
        // nothing happens.
        if (mScanResolver.getUbcode() != null) {
            mStateMachine.forceSplash(mScanResolver.getUbcode());
        }
    }
}
