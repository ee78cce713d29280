// Stand-in for Firebase Auth's AuthCredential, because firebase-auth is not served.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
