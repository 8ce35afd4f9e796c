/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (firebase-config,
 * not served by any registry).
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public long getMinimumFetchIntervalInSeconds() {
            return minimumFetchIntervalInSeconds;
        }

        /**
         * Takes a negative duration, which the library's setter rejects with
         * IllegalArgumentException.
         */
        public void setMinimumFetchIntervalInSeconds(long duration) {
            minimumFetchIntervalInSeconds = duration;
        }
    }
}
