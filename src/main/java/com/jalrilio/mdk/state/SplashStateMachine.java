/*
 * A single-Bleam machine without the stall phase: INIT and NOTHING use the parent's handlers to
 * pick up the first Bleam, and TRACKING frames go through the parent's transit handler, which
 * keeps updating the cover while the Bleam is seen and otherwise puts it in splash and stops frame
 * delivery. Only transitToSplash can be configured; the other timings are the parent's defaults.
 */
package com.jalrilio.mdk.state;

import com.jalrilio.mdk.tag.Tag;

import java.util.List;

public class SplashStateMachine extends MonoTagStateMachine {

    /**
     * Transition milliseconds duration to splash mode using predefined position
     */
    private static final int DEFAULT_TRANSIT_TO_SPLASH2 = 250;

    public static class Builder {
        private CoverResolver coverResolver;
        private StateListener<State> stateListener;

        private int transitToSplash = DEFAULT_TRANSIT_TO_SPLASH2;

        private Builder() { }

        public Builder coverResolver(CoverResolver coverResolver) {
            this.coverResolver = coverResolver;
            return this;
        }

        public Builder stateListener(StateListener<State> stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public Builder transitToSplash(int transitToSplash) {
            this.transitToSplash = transitToSplash;
            return this;
        }

        public SplashStateMachine build() {
            return new SplashStateMachine(coverResolver, stateListener, transitToSplash);
        }
    }

    private SplashStateMachine(CoverResolver coverResolver,
                               StateListener<State> stateListener,
                               int transitToSplash) {
        // The tracking path here uses transitFromTransitToTrack and transitDuration, while
        // transitToSplash applies when forceSplash() is called.
        super(coverResolver, stateListener,
                DEFAULT_TRANSIT_BETWEEN_TRACKING, transitToSplash,
                DEFAULT_TRANSIT_FROM_STALL_TO_TRACK, DEFAULT_TRANSIT_FROM_TRANSIT_TO_TRACK,
                DEFAULT_STALL_DURATION, DEFAULT_TRANSIT_DURATION);
    }

    public static SplashStateMachine with(CoverResolver coverResolver, StateListener<State> stateListener) {
        Builder builder = new Builder().coverResolver(coverResolver);
        return builder.stateListener(stateListener).build();
    }

    /**
     * STALL and TRANSIT are never produced, and SPLASH falls to the default branch, so the state
     * stays put until a reset.
     */
    @Override
    protected State handleTags(List<Tag> tags) {
        switch (currentState) {
            case INIT:
                return super.handleInit();
            case NOTHING:
                return super.handleNothing(tags);
            case TRACKING:
                return handleTracking(tags);
            default:
                return currentState;
        }
    }

    /**
     * handleStall, the only place that sets transitStartTime, is never reached here, so the field
     * keeps its default 0 and the first frame without the tracked Bleam already passes the time
     * check, going to SPLASH with a 0 ms animation.
     */
    private State handleTracking(List<Tag> tags) {
        return super.handleTransit(tags);
    }

}
