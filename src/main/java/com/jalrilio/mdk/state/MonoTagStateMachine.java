package com.jalrilio.mdk.state;

import com.jalrilio.mdk.JalrilioScanner;
import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;
import com.jalrilio.mdk.utils.SystemServiceUtils;

import java.util.List;

/**
 * This is state machine making assumption only one Bleam can be tracked at a time.
 *
 */
public class MonoTagStateMachine extends AbstractStateMachine<MonoTagStateMachine.State> {

    /**
     * State is a state of the tracking of the reference Bleam.
     *
     */
    public enum State {

        /**
         * Init state corresponds to the initialization.
         */
        INIT,

        /**
         * In nothing state, we do nothing (a cover is not currently being displayed nor is being animated).
         */
        NOTHING,

        /**
         * In tracking state, we're tracking a Bleam and displaying it's cover.
         */
        TRACKING,

        /**
         * In stall state, we don't see the cover but we know where it is located.
         * We expect in this mode the return of the tracking state.
         */
        STALL,

        /**
         * In transit state, the cover is moving from the tracking location to a predefined (center of screen) location.
         */
        TRANSIT,

        /**
         * In splash mode the cover is displayed at a predefined (center of screen) location.
         */
        SPLASH

    }

    /**
     * Transition duration from one tracked bleam to an other one.
     */
    static final int DEFAULT_TRANSIT_BETWEEN_TRACKING = 100;

    /**
     * Transition milliseconds duration from tracking to splash mode
     */
    static final int DEFAULT_TRANSIT_TO_SPLASH = 250;

    /**
     * Transition milliseconds duration from stalling to tracking mode
     */
    static final int DEFAULT_TRANSIT_FROM_STALL_TO_TRACK = 50;

    /**
     * Transition milliseconds duration from transitting to tracking mode
     */
    static final int DEFAULT_TRANSIT_FROM_TRANSIT_TO_TRACK = 50;

    /**
     * Duration before transitting
     */
    static final long DEFAULT_STALL_DURATION = 200;

    /**
     * Transit duration (to splash mode)
     */
    static final long DEFAULT_TRANSIT_DURATION = 250;

    /**
     * A builder of the MonoTagStateMachine
     * <pre>
     *     MonoTagStateMachine.newBuilder().build();
     * </pre>
     */
    public static class Builder {
        /**
         * With a null resolver, covers are opened but never filled. With a null listener, no
         * changes are reported.
         */
        private CoverResolver coverResolver = null;
        private StateListener<State> stateListener = null;

        private int transitBetweenTracking = DEFAULT_TRANSIT_BETWEEN_TRACKING;
        private int transitToSplash = DEFAULT_TRANSIT_TO_SPLASH;
        private int transitFromStallToTrack = DEFAULT_TRANSIT_FROM_STALL_TO_TRACK;
        private int transitFromTransitToTrack = DEFAULT_TRANSIT_FROM_TRANSIT_TO_TRACK;
        private long stallDuration = DEFAULT_STALL_DURATION;
        private long transitDuration = DEFAULT_TRANSIT_DURATION;

        private Builder() { }

        public Builder coverResolver(CoverResolver coverResolver) {
            this.coverResolver = coverResolver;
            return this;
        }

        public Builder stateListener(StateListener<State> stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public Builder transitBetweenTracking(int transitBetweenTracking) {
            this.transitBetweenTracking = transitBetweenTracking;
            return this;
        }

        public Builder transitToSplash(int transitToSplash) {
            this.transitToSplash = transitToSplash;
            return this;
        }

        public Builder transitFromStallToTrack(int transitFromStallToTrack) {
            this.transitFromStallToTrack = transitFromStallToTrack;
            return this;
        }

        public Builder transitFromTransitToTrack(int transitFromTransitToTrack) {
            this.transitFromTransitToTrack = transitFromTransitToTrack;
            return this;
        }

        public Builder stallDuration(long stallDuration) {
            this.stallDuration = stallDuration;
            return this;
        }

        public Builder transitDuration(long transitDuration) {
            this.transitDuration = transitDuration;
            return this;
        }

        public MonoTagStateMachine build() {
            return new MonoTagStateMachine(coverResolver,
                    stateListener,
                    transitBetweenTracking,
                    transitToSplash,
                    transitFromStallToTrack,
                    transitFromTransitToTrack,
                    stallDuration,
                    transitDuration
            );
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static MonoTagStateMachine with(CoverResolver coverResolver, StateListener<State> stateListener) {
        return newBuilder().coverResolver(coverResolver).stateListener(stateListener).build();
    }

    /**
     * The only bleam followed, chosen in NOTHING. Stall and transit start times are in
     * currentTimeMillis milliseconds.
     */
    private String ubcode;
    private long stallStartTime;
    private long transitStartTime;
    /**
     * Set when forceSplash(String) is called before the cover view is ready. It is used and then
     * cleared by the next reset.
     */
    private String pendingSplashUbcode = null;

    private int transitBetweenTracking;
    int transitToSplash;
    private int transitFromStallToTrack;
    private int transitFromTransitToTrack;

    private long stallDuration;
    private long transitDuration;

    protected MonoTagStateMachine(CoverResolver coverResolver,
                                  StateListener<State> stateListener,
                                  int transitBetweenTracking,
                                  int transitToSplash,
                                  int transitFromStallToTrack,
                                  int transitFromTransitToTrack,
                                  long stallDuration,
                                  long transitDuration) {
        super(State.INIT, coverResolver, stateListener);

        this.transitBetweenTracking = transitBetweenTracking;
        this.transitToSplash = transitToSplash;
        this.transitFromStallToTrack = transitFromStallToTrack;
        this.transitFromTransitToTrack = transitFromTransitToTrack;
        this.stallDuration = stallDuration;
        this.transitDuration = transitDuration;
    }

    /**
     * Force the splash mode. Nothing happen if the cover is already in splash mode or in nothing mode.
     */
    public void forceSplash() {
        // Only these states have an open cover for ubcode. The frame listener stays registered,
        // but SPLASH falls to the default branch of handleTags, so later frames keep SPLASH.
        if (currentState == State.TRACKING || currentState == State.STALL || currentState == State.TRANSIT) {
            setState(State.SPLASH);
            coverView.setCoverInSplash(ubcode, transitToSplash);
        }
    }

    /**
     * Force the splash mode of a ubcode.
     *
     * @param ubcode the cover to be set in splash mode immediately.
     */
    public void forceSplash(String ubcode) {
        if (coverView.isReady()) {
            reset();
            coverView.initCoverInSplash(ubcode);
            // Only the ubcode is known here, so the other Bleam fields are left as 0 and null.
            resolveCover(new Bleam(0, ubcode, null, null));
            // Set after reset, so the listener sees INIT then SPLASH.
            setState(State.SPLASH);
        } else {
            // Applied by the next reset instead of now.
            pendingSplashUbcode = ubcode;
        }
    }

    @Override
    public void reset() {
        // With a pending ubcode, reset goes straight to SPLASH instead of INIT and does not
        // register for frames. Clearing the field afterwards makes later resets normal.
        if (pendingSplashUbcode == null) {
            super.reset();
        } else {
            coverView.closeAll();
            coverView.initCoverInSplash(pendingSplashUbcode);
            resolveCover(new Bleam(0, pendingSplashUbcode, null, null));
            setState(State.SPLASH);
            pendingSplashUbcode = null;
        }
    }

    @Override
    protected State handleTags(List<Tag> tags) {
        // SPLASH, and any state not listed, stays until reset.
        switch (currentState) {
            case INIT:
                return handleInit();
            case NOTHING:
                return handleNothing(tags);
            case TRACKING:
                return handleTracking(tags);
            case STALL:
                return handleStall(tags);
            case TRANSIT:
                return handleTransit(tags);
            default:
                return currentState;
        }
    }

    /**
     * INIT uses up one frame and ignores its tags.
     */
    final State handleInit() {
        ubcode = null;
        return State.NOTHING;
    }

    final State handleNothing(List<Tag> tags) {
        if (!tags.isEmpty()) {
            // Only the first tag is taken. Every Tag is assumed to be a Bleam.
            Bleam tag = (Bleam) tags.get(0);

            ubcode = tag.getUbcode();
            if (JalrilioScanner.getInstance().isVibrationEnabled()) {
                SystemServiceUtils.vibrate(scannerView.getContext());
            }
            // The cover is opened before resolving, so the resolved content has a cover to fill.
            coverView.initCoverOnBleam(ubcode, tag.getHomographyInNormalizedView());
            resolveCover(tag);
            return State.TRACKING;
        }
        return State.NOTHING;
    }

    private State handleTracking(List<Tag> tags) {
        Bleam tag = findCurrentBleam(tags);
        if (tag != null) {
            coverView.setCoverHomography(tag.getUbcode(), tag.getHomographyInNormalizedView(), transitBetweenTracking);
            return State.TRACKING;
        }

        // The stall timer starts on the first frame without the tracked ubcode.
        stallStartTime = System.currentTimeMillis();

        return State.STALL;
    }

    private State handleStall(List<Tag> tags) {
        Bleam tag = findCurrentBleam(tags);
        if (tag != null) {
            coverView.setCoverHomography(tag.getUbcode(), tag.getHomographyInNormalizedView(), transitFromStallToTrack);
            return State.TRACKING;
        }

        // Example: a stall starting at 1000 with stallDuration 200 moves to TRANSIT on the first
        // frame at or after 1200. Time is only checked when a frame arrives.
        if (System.currentTimeMillis() >= stallStartTime + stallDuration) {
            transitStartTime = System.currentTimeMillis();

            coverView.setCoverInSplash(ubcode, transitToSplash);
            return State.TRANSIT;
        }
        return State.STALL;
    }

    final State handleTransit(List<Tag> tags) {
        Bleam tag = findCurrentBleam(tags);
        if (tag != null) {
            coverView.setCoverHomography(tag.getUbcode(), tag.getHomographyInNormalizedView(), transitFromTransitToTrack);
            return State.TRACKING;
        }

        if (System.currentTimeMillis() >= transitStartTime + transitDuration) {
            coverView.setCoverInSplash(ubcode, 0);
            // After SPLASH no frames are delivered until reset registers the machine again.
            scannerView.removeImageProcessedListener(this);
            return State.SPLASH;
        }
        return State.TRANSIT;
    }

    /**
     * Matches on ubcode only and returns the first match, or null if the bleam is absent.
     */
    private Bleam findCurrentBleam(List<Tag> tags) {
        for (Tag tag : tags) {
            Bleam aTag = (Bleam) tag;
            if (aTag.getUbcode().equals(ubcode)) {
                return aTag;
            }
        }
        return null;
    }

}
