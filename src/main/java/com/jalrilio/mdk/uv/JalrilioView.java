package com.jalrilio.mdk.uv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.jalrilio.mdk.JalrilioScannerView;
import com.jalrilio.mdk.cover.CoverEventListener;
import com.jalrilio.mdk.cover.CoverView;
import com.jalrilio.mdk.cover.CoverViewListener;
import com.jalrilio.mdk.cover.CoverWebView;
import com.jalrilio.mdk.state.StateMachine;

/**
 * The JalrilioView displays the preview of the camera and the cover during the tracking.
 * It is a convenient combination of the JalrilioScannerView and the CoverWebView.
 */
public class JalrilioView extends RelativeLayout {

    private final JalrilioScannerView jalrilioScannerView;
    private final CoverView coverView;

    private StateMachine stateMachine;
    /**
     * Guards stateMachine only; the pending actions are guarded by this view's own monitor.
     */
    private final Object stateLock = new Object();

    /**
     * Each slot holds only the latest request made while the cover was not ready; a newer call
     * replaces the older one.
     */
    private Runnable pendingLoaderAction;
    private Runnable pendingCoverGeometryAction;
    private Runnable pendingCoverSizeRatioAction;

    /**
     * Constructs the JalrilioView.
     *
     * @param context The Context the view is running in, through which it can access
     *                the current theme, resources, etc.
     *
     * @param attrs the attributes of the XML tag that is inflating the view.
     */
    public JalrilioView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both children fill this layout; the cover is added after the scanner, so it is drawn
        // over the camera preview.
        jalrilioScannerView = new JalrilioScannerView(context, attrs);
        addView(jalrilioScannerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverView = new CoverWebView(context, attrs);
        addView((CoverWebView) coverView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Settings made before the cover is ready are queued; this callback replays them and then
        // resets the state machine.
        coverView.setCoverViewListener(new CoverViewListener() {
            @Override
            public final void onCoverViewReady() {
                runPendingActions();
            }
        });
    }

    /**
     * Gets the JalrilioScannerView used in the JalrilioView.
     *
     * @return the JalrilioScannerView instance
     */
    public JalrilioScannerView getJalrilioScannerView() {
        return jalrilioScannerView;
    }

    /**
     * Sets the {@link CoverEventListener} that will respond to the cover events.
     *
     * @param coverEventListener the CoverEventListener
     */
    public void setCoverEventListener(CoverEventListener coverEventListener) {
        coverView.setCoverEventListener(coverEventListener);
    }

    /**
     * Sets the default cover geometry to use when no UbCode has been scanned and,
     * therefore, the CoverView hasn't been sized and positioned yet.
     *
     * <pre>
     *
     *       Real world space:                  Ubcode space:
     *          screen real size              (before undistortion)
     *        2 ┏━━━━━━━━━━━━━━━━━━━━━┓         ┌                   ┐
     *          ┃                     ┃         ╎                   ╎
     *          ┃                     ┃         ╎                   ╎
     *          ┃                     ┃         ╎                   ╎
     *          ┃                     ┃         ╎                   ╎
     *        1 ┃                     ┃         └ - - - - - - - - - ┘
     *          ┃          ┎────────┐ ┃         0                   1
     *          ┃          ╎        ╎ ┃
     *          ┃          ╎        ╎ ┃
     *          ┃          ┖────────┘ ┃
     *        0 ┗━━━━━━━━━━━━━━━━━━━━━┛
     *   y
     *   ┼x      0         1         2
     *
     * </pre>
     *
     * @param x0 the position of the left border of the view, as a ratio/proportion of the screen width (x-axis)
     * @param y0 the position of the bottom border of the view, as a ratio/proportion of the screen height (y-axis)
     * @param x1 the position of the right border of the view, as a ratio/proportion of the screen width (x-axis)
     * @param y1 the position of the top border of the view, as a ratio/proportion of the screen height (y-axis)
     */
    public synchronized void setDefaultCoverGeometry(final double x0, final double y0, final double x1, final double y1) {
        if (coverView.isReady()) {
            coverView.setDefaultCoverGeometry(x0, y0, x1, y1);
        } else {
            // The arguments are captured now and applied in runPendingActions once the cover
            // reports it is ready.
            pendingCoverGeometryAction = () -> coverView.setDefaultCoverGeometry(x0, y0, x1, y1);
        }
    }

    /**
     * Sets the loader to used in the CoverView.
     *
     * @param loader the loader index
     */
    public synchronized  void setLoader(final String loader) {
        if (coverView.isReady()) {
            coverView.setLoader(loader);
        } else {
            pendingLoaderAction = () -> coverView.setLoader(loader);
        }
    }

    /**
     * Sets the state machine to use.
     *
     * @param stateMachine the state machine
     */
    public void setStateMachine(StateMachine stateMachine) {
        synchronized (stateLock) {
            if (this.stateMachine != null) {
                // The previous machine is destroyed before the new one is initialized, so two
                // machines never drive the views at once.
                this.stateMachine.destroy();
                this.stateMachine = null;
            }
            this.stateMachine = stateMachine;
            // stateMachine must not be null: the old machine is already gone, and this call then
            // throws NullPointerException.
            stateMachine.init(jalrilioScannerView, coverView);
            // Start the cover if it is ready
            if (coverView.isReady()) {
                // If the cover is not ready yet, the reset happens later in runPendingActions.
                this.stateMachine.reset();
            }
        }
    }

    /**
     * Resets the state machine.
     */
    public void reset() {
        synchronized (stateLock) {
            if (stateMachine != null) {
                stateMachine.reset();
            }
        }
    }

    /**
     * The cover size ratio. It is the minimum proportion/ratio the cover will have
     * on the screen with respect to its smallest dimension (width or height).
     *
     * <pre>
     *          OUTPUT BY CENTERCROP METHOD
     *
     *   ┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━┓
     *   ┃  ┎──────────────────────┐  ┃        ┚┖
     *   ┃  ╎                      ╎  ┃        ╎╎ Ratio of the size
     *   ┃  ╎                      ╎  ┃        ╎╎ of the view = 80%
     *   ┃  ╎                      ╎  ┃        ╎╎
     *   ┃  ╎      ________        ╎  ┃        ╎╎
     *   ┃  ╎      ⤢  ⤡  ⤢        ╎  ┃        ┚┖
     *   ┃  ╎      ⤡     ⤡        ╎  ┃
     *   ┃  ╎      ⤢  ⤡  ⤢        ╎  ┃        ┚┖
     *   ┃  ╎      ‾‾‾‾‾‾‾‾        ╎  ┃        ╎╎ Ratio of the size
     *   ┃  ╎                      ╎  ┃        ╎╎ of the view = 50%
     *   ┃  ╎                      ╎  ┃        ╎╎
     *   ┃  ╎                      ╎  ┃        ╎╎
     *   ┃  ╎                      ╎  ┃        ┚┖
     *   ┃  ╎      ________        ╎  ┃
     *   ┃  ╎      ⤢  ⤡  ⤢        ╎  ┃        ┚┖
     *   ┃  ╎      ⤡     ⤡        ╎  ┃        ╎╎ Ratio of the size
     *   ┃  ╎      ⤢  ⤡  ⤢        ╎  ┃        ╎╎ of the view = 20%
     *   ┃  └──────────────────────┘  ┃        ┚┖
     *   ┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━┛
     *
     * </pre>
     * @param ratio the ratio of the size of the cover
     */
    public void setCoverSizeRatio(double ratio) {
        if (coverView.isReady()) {
            coverView.setCoverSizeRatio(ratio);
        } else {
            pendingCoverSizeRatioAction = () -> coverView.setCoverSizeRatio(ratio);
        }
    }

    /**
     * Runs the pending actions asked on this JalrilioView and not executed,
     * because the CoverView was not ready at that moment.
     */
    private synchronized void runPendingActions() {
        // Order is loader, geometry, size ratio, then reset, so the state machine starts with the
        // cover configured. Each slot is cleared after running so it is not replayed.
        if (pendingLoaderAction != null) {
            pendingLoaderAction.run();
            pendingLoaderAction = null;
        }
        if (pendingCoverGeometryAction != null) {
            pendingCoverGeometryAction.run();
            pendingCoverGeometryAction = null;
        }
        if (pendingCoverSizeRatioAction != null) {
            pendingCoverSizeRatioAction.run();
            pendingCoverSizeRatioAction = null;
        }
        // Takes stateLock while holding this view's monitor; with no state machine set this does
        // nothing.
        reset();
    }

    /**
     * Sets the cookie with the corresponding name and value.
     *
     * @param name the name of the cookie
     * @param value the value of the cookie
     */
    public void setCookie(String name, String value) {
        // Unlike the other setters, cookies are not queued: before the cover is ready the call is
        // dropped.
        if (coverView.isReady()) {
            coverView.setCookie(name, value);
        }
    }

    /**
     * Sets the cookie with the corresponding name and value and call the callback
     * while the cookie has been set.
     *
     * @param name the name of the cookie
     * @param value the value of the cookie
     * @param callback the callback to be called when the cookie has been set
     */
    public void setCookie(String name, String value, ValueCallback<Boolean> callback) {
        if (coverView.isReady()) {
            // If the cover is not ready, the callback is never called.
            coverView.setCookie(name, value, callback);
        }
    }
}
