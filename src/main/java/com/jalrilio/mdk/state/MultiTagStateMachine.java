/*
 * Tracks any number of Bleams at once, each with its own cover. Every frame, handleTags matches
 * each tracked entry to a tag with the same ubcode and takes matched tags out of the received
 * list, so the tags left afterwards are new Bleams that get an entry, a cover placed on them and a
 * resolve request. An entry missing from a frame is stamped with the time it went missing, then
 * hidden and dropped once it has stayed missing for stallDuration, or animated back if it returns.
 * The state is TRACKING while any entry remains and NOTHING otherwise.
 */
package com.jalrilio.mdk.state;

import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.tag.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiTagStateMachine extends AbstractStateMachine<MultiTagStateMachine.State> {

    /**
     * lastSeenTime holds the time at which the Bleam first went missing from a frame, or -1 while
     * it is present in each frame, so isSeen is true only while the Bleam is stalled.
     */
    static final class TrackedBleam {

        /** Default value for non-seen bleam last time seen. */
        private static final long LAST_SEEN_TIME_NOT_INITIALIZED = -1;

        String ubcode;
        long lastSeenTime;

        public TrackedBleam(String ubcode) {
            this.ubcode = ubcode;
            this.lastSeenTime = LAST_SEEN_TIME_NOT_INITIALIZED;
        }

        private String getUbcode() {
            return ubcode;
        }

        private long getLastSeenTime() {
            return lastSeenTime;
        }

        private void setLastSeenTime(long lastSeenTime) {
            this.lastSeenTime = lastSeenTime;
        }

        private void clearLastSeenTime() {
            lastSeenTime = LAST_SEEN_TIME_NOT_INITIALIZED;
        }

        public final boolean isSeen() {
            return (lastSeenTime != LAST_SEEN_TIME_NOT_INITIALIZED);
        }
    }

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
        TRACKING

    }

    /**
     * Transition milliseconds duration from tracking to tracking mode
     */
    private static final int DEFAULT_TRANSIT_BETWEEN_TRACKING = 100;

    /**
     * Transition milliseconds duration from stalling to tracking mode
     */
    private static final int DEFAULT_TRANSIT_FROM_STALL_TO_TRACK = 50;

    /**
     * Duration before transitting
     */
    private static final long DEFAULT_STALL_DURATION = 200;

    /**
     * Animation milliseconds for a Bleam found in consecutive frames.
     */
    private int transitBetweenTracking;
    private int transitFromStallToTrack;
    /**
     * Milliseconds a missing Bleam keeps its cover before it is hidden and dropped.
     */
    private long stallDuration;

    /**
     * Entries for Bleams that have been picked up and not yet dropped, in the order they were
     * first seen.
     */
    private List<TrackedBleam> trackedBleams;

    private MultiTagStateMachine(CoverResolver coverResolver,
                                 StateListener<State> stateListener,
                                 int transitBetweenTracking,
                                 int transitFromStallToTrack,
                                 long stallDuration) {
        super(State.INIT, coverResolver, stateListener);

        this.transitBetweenTracking = transitBetweenTracking;
        this.transitFromStallToTrack = transitFromStallToTrack;
        this.stallDuration = stallDuration;
        this.trackedBleams = new ArrayList<>();
    }

    /**
     * A builder of the MultiTagStateMachine
     *
     * <pre>
     *     MultiTagStateMachine.newBuilder().build();
     * </pre>
     */
    public static class Builder {
        private CoverResolver coverResolver = null;
        private StateListener<State> stateListener = null;

        private int transitBetweenTracking = DEFAULT_TRANSIT_BETWEEN_TRACKING;
        private int transitFromStallToTrack = DEFAULT_TRANSIT_FROM_STALL_TO_TRACK;
        private long stallDuration = DEFAULT_STALL_DURATION;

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

        public Builder transitFromStallToTrack(int transitFromStallToTrack) {
            this.transitFromStallToTrack = transitFromStallToTrack;
            return this;
        }

        public Builder stallDuration(long stallDuration) {
            this.stallDuration = stallDuration;
            return this;
        }

        public MultiTagStateMachine build() {
            return new MultiTagStateMachine(coverResolver,
                    stateListener,
                    transitBetweenTracking,
                    transitFromStallToTrack,
                    stallDuration
            );
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static MultiTagStateMachine with(CoverResolver coverResolver, StateListener<State> stateListener) {
        return newBuilder().coverResolver(coverResolver).stateListener(stateListener).build();
    }

    @Override
    protected State handleTags(List<Tag> tags) {
        // The first frame after a reset only empties the list; its tags are ignored, so Bleams
        // already in view are picked up from the next frame on.
        if (currentState == State.INIT) {
            trackedBleams.clear();
            return State.NOTHING;
        }

        // An explicit iterator lets stale entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<TrackedBleam> trackedIterator = trackedBleams.iterator();
        while (trackedIterator.hasNext()) {
            TrackedBleam trackedBleam = trackedIterator.next();
            String trackedUbcode = trackedBleam.getUbcode();
            // This also removes the matched tag from tags, which is what leaves only untracked
            // Bleams for the loop further down; the caller's list shrinks as a result.
            Bleam newBleam = takeBleamByUbcode(trackedUbcode, tags);

            if (newBleam == null) {
                if (trackedBleam.isSeen()) {
                    // Example: with the Bleam first missing at 1000 ms and stallDuration 200, a
                    // frame at 1150 keeps the cover and a frame at 1200 or later hides it and
                    // drops the entry.
                    if (System.currentTimeMillis() >= trackedBleam.getLastSeenTime() + stallDuration) {
                        coverView.hideCover(trackedBleam.getUbcode());
                        trackedIterator.remove();
                    }
                } else {
                    // The first frame without the Bleam only records the time; nothing is hidden
                    // yet.
                    trackedBleam.setLastSeenTime(System.currentTimeMillis());
                }
            } else {
                if (trackedBleam.isSeen()) {
                    // A Bleam that returns after a gap has its stamp cleared and moves with the
                    // transitFromStallToTrack animation, 50 ms by default against 100 ms for
                    // consecutive frames.
                    trackedBleam.clearLastSeenTime();
                    coverView.setCoverHomography(
                            newBleam.getUbcode(),
                            newBleam.getHomographyInNormalizedView(),
                            transitFromStallToTrack
                    );
                } else {
                    coverView.setCoverHomography(
                            newBleam.getUbcode(),
                            newBleam.getHomographyInNormalizedView(),
                            transitBetweenTracking
                    );
                }
            }

        }

        // Every tag still in the list matched no entry, so each starts a new entry with a fresh
        // cover and an asynchronous cover lookup.
        for (Tag aTag : tags) {
            Bleam bleam = (Bleam) aTag;
            trackedBleams.add(new TrackedBleam(bleam.getUbcode()));
            coverView.initCoverOnBleam(bleam.getUbcode(), bleam.getHomographyInNormalizedView());
            resolveCover(bleam);
        }

        // Entries dropped above can empty the list, which returns the machine to NOTHING.
        if (trackedBleams.isEmpty()) {
            return State.NOTHING;
        } else {
            return State.TRACKING;
        }

    }

    /**
     * Returns the first tag with the given ubcode and removes it from tags, or null if none
     * matches; tags must be modifiable and hold only Bleam instances, or the removal or the cast
     * fails.
     */
    private static Bleam takeBleamByUbcode(String trackedUbcode, List<Tag> tags) {
        Iterator<Tag> tagIterator = tags.iterator();
        while (tagIterator.hasNext()) {
            Bleam newBleam = (Bleam) tagIterator.next();
            if (newBleam.getUbcode().equals(trackedUbcode)) {
                tagIterator.remove();
                return newBleam;
            }
        }
        return null;
    }

}
