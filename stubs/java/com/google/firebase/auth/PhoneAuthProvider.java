// Stand-in for Firebase Auth's PhoneAuthProvider, because firebase-auth is not served. verifyPhoneNumber
// makes a 6-digit code, writes it to the log as the SMS would bring it, and reports it as sent; a number
// that is not "+" and 10 to 15 digits fails as invalid, and more than 5 codes for one number fail as too
// many requests. As the real one, a repeated request from the same screen for a number whose code is still
// pending within the timeout sends no new SMS and reports the pending code again, unless the resend token
// is passed.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final SecureRandom random = new SecureRandom();
    private final FirebaseAuth auth;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider(auth);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * timeout only bounds how long a pending code is reused; unlike the real provider, there is no
     * onCodeAutoRetrievalTimeOut callback.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+\\d{10,15}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        final String verificationId;
        synchronized (auth) {
            Object[] pending = auth.pending.get(phoneNumber);
            if (token == null && pending != null && pending[2] == activity
                    && auth.sentCodes.containsKey((String) pending[0])
                    && SystemClock.elapsedRealtime() < (Long) pending[1]) {
                main.post(() -> callbacks.onCodeSent((String) pending[0], new ForceResendingToken()));
                return;
            }
            Integer count = auth.sendCounts.get(phoneNumber);
            count = count == null ? 1 : count + 1;
            auth.sendCounts.put(phoneNumber, count);
            if (count > 5) {
                main.post(() -> callbacks.onVerificationFailed(new FirebaseTooManyRequestsException(
                        "We have blocked all requests from this device due to unusual activity.")));
                return;
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            verificationId = UUID.randomUUID().toString();
            auth.sentCodes.put(verificationId, new String[]{phoneNumber, code});
            auth.pending.put(phoneNumber, new Object[]{verificationId, SystemClock.elapsedRealtime() + unit.toMillis(timeout), activity});
            String sms = "SMS to " + phoneNumber + ": " + code + " is your verification code.";
            Log.i("FirebaseAuth", sms);
            System.out.println(sms);
        }
        // onVerificationCompleted is never called here, while the real provider calls it on
        // instant verification or automatic SMS retrieval, so the user must always type the code.
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
