/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The real class needs a
 * FirebaseApp set up from a Google project; this one issues a random token for the process.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * A new token for each process, while the library's token persists across restarts.
     */
    private final String token = UUID.randomUUID() + ":" + UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
