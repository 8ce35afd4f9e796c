/*
 * Asynchronous lookup: resolve hands its answer to the OnCoverReceive callback instead of
 * returning it, so an implementation may answer later.
 */
package com.jalrilio.mdk.state;

import com.jalrilio.mdk.tag.Bleam;
import com.jalrilio.mdk.uv.Cover;

/**
 * Finds the cover to display for a Bleam. The state machines call it on a worker thread.
 */
public interface CoverResolver {

    /**
     * @param bleam the Bleam whose cover is wanted
     * @param onCoverReceive to be called with the cover, or with null when there is none
     */
    void resolve(Bleam bleam, OnCoverReceive onCoverReceive);

    /**
     * Callback that receives the resolved cover.
     */
    interface OnCoverReceive {
        /**
         * @param cover the cover to display; null resets the state machine
         */
        void process(Cover cover);
    }

}
