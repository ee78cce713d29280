// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException, because firebase-auth is not served.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        // There is no getErrorCode here; the error code is joined into the message instead.
        super(errorCode + ": " + message);
    }
}
