// Stand-in for com.google.firebase.FirebaseTooManyRequestsException, because Firebase is not served.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
