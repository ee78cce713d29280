// Stand-in for Firebase Auth's FirebaseUser, because firebase-auth is not served. Its ID token is an
// unsigned JWT ("alg":"none") whose claims carry the verified phone number ("phone_number") and the user id
// ("sub"), so a server can read who signed in.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.Charset;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    /**
     * forceRefresh is ignored: every call builds a new token locally, stamped with the current
     * second.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String claims = "{\"iss\":\"firebase-auth-stand-in\",\"sub\":\"" + uid + "\",\"phone_number\":\""
                + phoneNumber + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        return Tasks.forResult(new GetTokenResult(part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims) + "."));
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
