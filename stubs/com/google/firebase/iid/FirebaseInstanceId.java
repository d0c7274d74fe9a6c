// Stand-in for Firebase's instance id: a random token made once per install and kept in the
// app's PreferenceStore, given as a finished Task whose listeners run on the main thread.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import unnamed.PreferenceStore;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Returns a finished Task with a locally kept random UUID; Firebase fetches the token from its
     * servers asynchronously.
     */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        String token = PreferenceStore.get("instance_token", "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            PreferenceStore.put("instance_token", token);
        }
        final String instanceToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return instanceToken;
            }
        });
    }
}
