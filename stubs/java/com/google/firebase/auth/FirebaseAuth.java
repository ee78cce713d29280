// Stand-in for Firebase Auth's FirebaseAuth, because firebase-auth is not served. It keeps the codes
// PhoneAuthProvider has sent; a credential whose code matches the one sent for its verification id signs
// the user in, any other code fails with FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();

    /** verification id -> {phone number, code sent} */
    final Map<String, String[]> sentCodes = new HashMap<>();
    /** phone number -> number of codes sent */
    final Map<String, Integer> sendCounts = new HashMap<>();
    /** phone number -> {verification id of its last code, elapsed-realtime millis its timeout ends, activity} */
    final Map<String, Object[]> pending = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        return auth;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any credential other than a PhoneAuthCredential throws ClassCastException here, while
        // the real method accepts every provider's credential.
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String[] sent = sentCodes.get(phoneCredential.verificationId);
        if (sent == null || !sent[1].equals(phoneCredential.smsCode)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        sentCodes.remove(phoneCredential.verificationId);
        final FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(sent[0].getBytes()).toString(), sent[0]);
        // The signed-in user lives only in memory and is gone with the process, while the real
        // FirebaseAuth persists it across restarts.
        currentUser = user;
        return Tasks.forResult((AuthResult) () -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
