/*
 * A camera control overlay that inflates its own layout and shows icons for torch, camera side and
 * cover state. Each group is a set of images, and only the one that matches the current state is
 * visible. A tap in onClick updates the shared camera from Cassandra.getCamera(), tells the
 * CameraActionsViewListener, and then calls checkTorch or checkCameraSide to swap the visible
 * icon. The cover-state icons are driven from outside through setCoverState, not by state held
 * here. The listener must be set before the first tap, and setJalrilioScannerView supplies the
 * scanner view that camera-side changes are applied to.
 */
package com.jalrilio.customers.pentair.scanandservice.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.mdk.JalrilioScannerView;
import com.jalrilio.mdk.cassandra.Cassandra;
import com.jalrilio.mdk.cassandra.camera.CameraSide;
import com.jalrilio.mdk.cassandra.camera.CassandraCamera;

public class CameraActionsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Shared camera from Cassandra, read and written by every torch and side action in this view.
     */
    private CassandraCamera mCassandraCamera;
    /**
     * Only this view sets this flag, and it starts false, so the first checkTorch shows the "off"
     * icon.
     */
    private boolean mIsTorchOn = false;

    private View mTorchOnView;
    private ImageView mTorchOnImageView;
    private ImageView mTorchOffImageView;

    private View mCoverStateView;
    private ImageView mCoverStateStopImageView;
    private ImageView mCoverStateFullscreenImageView;
    private ImageView mCoverStateClearImageView;

    private ImageView mCameraSideFrontImageView;
    private ImageView mCameraSideRearImageView;

    private JalrilioScannerView mJalrilioScannerView;

    private CameraActionsViewListener mListener;
    /**
     * Kept so setCoverState can load the zoom animation.
     */
    private Context mContext;

    /**
     * The receiver must be set through setListener before any icon is tapped, because onClick
     * calls it without a null check.
     */
    public interface CameraActionsViewListener {
        void onTorch(boolean isTorchOn);
        void onStopButton();
        void onFullScreenButton();
        void onClearButton();
        /**
         * isBackSide is true when the rear camera was picked and false when the front was picked.
         */
        void onCameraSide(boolean isBackSide);
    }

    /**
     * RESET hides the whole cover-state group, and each other value shows exactly one of its
     * icons.
     */
    public enum CoverStateEnum {
        RESET,
        STOP,
        FULLSCREEN,
        CLEAR
    }

    public CameraActionsView(Context context) {
        super(context);
        init(context);
    }

    public CameraActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // context
        mContext = context;

        // cassandra
        mCassandraCamera = Cassandra.getCamera();

        // inflate layout
        LayoutInflater.from(mContext).inflate(R.layout.view_camera_actions, this, true);

        // init views
        initViews();

        // check
        checkTorch();
        // Runs from the constructor, so mJalrilioScannerView is still unset here;
        // setJalrilioScannerView can only be called after construction.
        checkCameraSide();

    }

    /**
     * Wires this view as the click handler of every icon, so all taps reach onClick and are told
     * apart by view id.
     */
    private void initViews() {
        // torch
        mTorchOnView = findViewById(R.id.camera_action_torch_layout);
        mTorchOnImageView = (ImageView) findViewById(R.id.camera_action_flash_on_image);
        mTorchOnImageView.setOnClickListener(this);
        mTorchOffImageView = (ImageView) findViewById(R.id.camera_action_flash_off_image);
        mTorchOffImageView.setOnClickListener(this);

        // cover state
        mCoverStateView = findViewById(R.id.camera_action_cover_state_layout);
        // The cover-state group stays hidden until setCoverState is called with a value other than
        // RESET.
        mCoverStateView.setVisibility(INVISIBLE);
        mCoverStateStopImageView = (ImageView) findViewById(R.id.camera_action_cover_state_stop_image);
        mCoverStateStopImageView.setOnClickListener(this);
        mCoverStateFullscreenImageView = (ImageView) findViewById(R.id.camera_action_cover_state_fullscreen_image);
        mCoverStateFullscreenImageView.setOnClickListener(this);
        mCoverStateClearImageView = (ImageView) findViewById(R.id.camera_action_cover_state_clear_image);
        mCoverStateClearImageView.setOnClickListener(this);

        // camera side
        mCameraSideFrontImageView = (ImageView) findViewById(R.id.camera_action_side_front_image);
        mCameraSideFrontImageView.setOnClickListener(this);
        mCameraSideRearImageView = (ImageView) findViewById(R.id.camera_action_side_rear_image);
        mCameraSideRearImageView.setOnClickListener(this);
    }


    /**
     * Hides both icons, then shows one, so exactly one torch icon is visible. The icon shows the
     * current state, and tapping it switches to the other state.
     */
    private void checkTorch() {
        mTorchOnImageView.setVisibility(INVISIBLE);
        mTorchOffImageView.setVisibility(INVISIBLE);

        if (mIsTorchOn)
            mTorchOnImageView.setVisibility(VISIBLE);
        else
            mTorchOffImageView.setVisibility(VISIBLE);
    }


    /**
     * Shows the icon for the side the user can switch to: FRONT shows the rear icon and hides the
     * torch group, and BACK shows the front icon and the torch group.
     */
    private void checkCameraSide() {
        mCameraSideFrontImageView.setVisibility(INVISIBLE);
        mCameraSideRearImageView.setVisibility(INVISIBLE);

        // When no side is set yet, BACK is assumed and its icons are shown. The side itself is
        // set once a scanner view is available.
        if (mCassandraCamera.getSide() == null)
        {
            if (mJalrilioScannerView != null)
                mCassandraCamera.setSide(mJalrilioScannerView, CameraSide.BACK);
            mCameraSideFrontImageView.setVisibility(VISIBLE);
            mTorchOnView.setVisibility(VISIBLE);
        }
        else {

            // A side value other than FRONT or BACK matches no case, so both side icons stay
            // hidden.
            switch (mCassandraCamera.getSide())
            {
                case FRONT:
                    mCameraSideRearImageView.setVisibility(VISIBLE);
                    mTorchOnView.setVisibility(INVISIBLE);
                    break;

                case BACK:
                    mCameraSideFrontImageView.setVisibility(VISIBLE);
                    mTorchOnView.setVisibility(VISIBLE);
                    break;

            }
        }
    }


    /**
     * Resets all three icons before showing one, so only one is ever visible. For example, STOP
     * after CLEAR leaves only the stop icon, which plays zoom_in_out.
     */
    public void setCoverState(CoverStateEnum coverState) {
        mCoverStateStopImageView.setVisibility(INVISIBLE);
        mCoverStateFullscreenImageView.setVisibility(INVISIBLE);
        mCoverStateClearImageView.setVisibility(INVISIBLE);
        mCoverStateView.setVisibility(VISIBLE);

        // coverState must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch (coverState)
        {
            case CLEAR:
                mCoverStateClearImageView.setVisibility(VISIBLE);
                mCoverStateClearImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_in_out));
                break;

            case STOP:
                mCoverStateStopImageView.setVisibility(VISIBLE);
                mCoverStateStopImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_in_out));
                break;

            case FULLSCREEN:
                mCoverStateFullscreenImageView.setVisibility(VISIBLE);
                mCoverStateFullscreenImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_in_out));
                break;

            // The icons were already hidden above, so hiding the container is enough here.
            case RESET:
                mCoverStateView.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Each torch or side branch runs in this order: update the camera, notify the listener, then
     * refresh the icons to match the new state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // The "on" icon is shown only while the torch is on, so tapping it turns the torch
            // off.
            case R.id.camera_action_flash_on_image:
                mIsTorchOn = false;
                mCassandraCamera.setFlash(false);
                mListener.onTorch(false);
                checkTorch();
                break;

            // Tapping the "off" icon turns the torch on, and the icons then swap through
            // checkTorch.
            case R.id.camera_action_flash_off_image:
                mIsTorchOn = true;
                mCassandraCamera.setFlash(true);
                mListener.onTorch(true);
                checkTorch();
                break;

            case R.id.camera_action_cover_state_stop_image:
                mListener.onStopButton();
                break;

            case R.id.camera_action_cover_state_fullscreen_image:
                mListener.onFullScreenButton();
                break;

            case R.id.camera_action_cover_state_clear_image:
                mListener.onClearButton();
                break;

            // The side is applied to the scanner view held at that moment, which stays unset until
            // setJalrilioScannerView has run.
            case R.id.camera_action_side_front_image:
                mCassandraCamera.setSide(mJalrilioScannerView, CameraSide.FRONT);
                mListener.onCameraSide(false);
                checkCameraSide();
                break;

            case R.id.camera_action_side_rear_image:
                mCassandraCamera.setSide(mJalrilioScannerView, CameraSide.BACK);
                mListener.onCameraSide(true);
                checkCameraSide();
                break;
        }
    }

    public void setListener(CameraActionsViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Refreshes the side icons at once, so a side that was still unset becomes BACK as soon as a
     * scanner view exists.
     */
    public void setJalrilioScannerView(JalrilioScannerView jalrilioScannerView) {
        mJalrilioScannerView = jalrilioScannerView;
        checkCameraSide();
    }
}
