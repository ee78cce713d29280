/*
 * Firebase phone-number verification for the number stored under "secret_key" in the "app_state"
 * preferences. The start and resend buttons request an SMS code, prefixing the number with "+";
 * Firebase callbacks then store the verification id and resend token, or sign in directly when
 * verification completes automatically. The code the user types, or a code that arrives as a
 * StringArgTitle bus event, is turned into a credential; after a successful sign-in, a freshly
 * refreshed ID token is passed to PhoneAuthActivityEnd. Failures and sign-out set a marker token,
 * mark the user logged out in AppState and return to EnterActivity. The verifyInProgress flag
 * survives recreation through the saved instance state, so onStart can restart verification.
 */
package ru.zallalio.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.zallalio.R;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.squareup.otto.Subscribe;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import app.model.value.StringArgText;
import app.model.value.StringArgTitle;
import app.util.AppState;
import app.core.util.EventBus;

public class PhoneAuthActivity extends AppCompatActivity {

    /**
     * Bundle key under which verifyInProgress is saved and restored.
     */
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";


    /**
     * Read once when the activity is constructed, so AppState.context must already be set. A
     * missing key gives an empty string, which onStart treats as an invalid number.
     */
    public String secretKey = AppState.context.getSharedPreferences("app_state", MODE_PRIVATE).getString("secret_key", "");

    public FirebaseAuth auth;
    public EditText phoneNumberField;
    public EditText verificationCodeField;
    public TextView smsErrorButton;
    public TextView startVerificationButton;
    public TextView verifyPhoneButton;
    public TextView resendButton;
    public TextView signOutButton;
    public TextView statusView;
    public TextView detailView;
    public TextView phoneNumberView;
    public TextView phoneLabel;
    public TextView codeReceiveView;
    public TextView codeConfirmView;
    public TextView resetView;
    public TextView codeTextView;
    public TextView titleView;
    public ViewGroup phoneAuthFields;
    public ViewGroup signedInButtons;
    /**
     * Set when verification starts and cleared by either Firebase outcome callback; onStart
     * restarts verification while this is true.
     */
    public boolean verifyInProgress = false;
    /**
     * Set in onCodeSent and passed to the next resend, so Firebase treats that request as a forced
     * resend of the same verification.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * Set in onCodeSent; onVerifyPhone combines it with the typed code to build the credential.
     */
    public String verificationId;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;

    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    public Handler handler = new Handler();
    public String receivedCode;

    /**
     * Reads receivedCode only when it runs, so it posts the latest code and not the code that
     * scheduled it.
     */
    public Runnable postCodeRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.post(new StringArgText(receivedCode));
        }
    };

	/**
	 * Allows only the first received code to schedule the delayed repost; later codes update only
	 * the field and receivedCode.
	 */
	public boolean firstCodeReceived = true;

	/**
	 * Requests a new code for the number with a 60-second timeout, forced by the token of the last
	 * sent code, and switches to the code-entry layout. Resend is hidden and the SMS-error button
	 * is shown instead.
	 */
	public final void resendCode(String phoneNumber) {

		// The stored number is kept without a leading plus; for example, 12345 becomes +12345
		// here.
		phoneNumber = "+" + phoneNumber;

		PhoneAuthProvider phoneAuth = PhoneAuthProvider.getInstance(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
		// Unlike startVerification, this passes resendToken and does not set verifyInProgress or
		// start the SMS retriever.
		phoneAuth.verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this, verificationCallbacks, resendToken);
		phoneNumberView.setVisibility(View.GONE);
		phoneLabel.setVisibility(View.GONE);
		codeReceiveView.setVisibility(View.GONE);
		resetView.setVisibility(View.GONE);
		startVerificationButton.setVisibility(View.GONE);
		signOutButton.setVisibility(View.GONE);
		phoneNumberView.setVisibility(View.VISIBLE);

		phoneLabel.setVisibility(View.VISIBLE);
		codeConfirmView.setVisibility(View.VISIBLE);
		resetView.setVisibility(View.VISIBLE);
		codeTextView.setVisibility(View.VISIBLE);
		verificationCodeField.setVisibility(View.VISIBLE);
		verifyPhoneButton.setVisibility(View.VISIBLE);


		resendButton.setVisibility(View.GONE);
		signOutButton.setVisibility(View.VISIBLE);
		smsErrorButton.setVisibility(View.VISIBLE);
		}




	public final void signInWithCredential(PhoneAuthCredential credential) {
        // The credential can come from automatic verification or from the typed code and
        // verificationId.
        Task<AuthResult> task = auth.signInWithCredential(credential);
        OnCompleteListener<AuthResult> onCompleteListener = new OnCompleteListener<AuthResult>() {
            @Override
			public void onComplete(Task<AuthResult> task) {
				if (task.isSuccessful()) {
					// Uses the default FirebaseAuth instance, which is the same instance assigned
					// to auth in onCreate.
					final FirebaseAuth auth = FirebaseAuth.getInstance();
					FirebaseUser firebaseUser = auth.getCurrentUser();
					if (firebaseUser != null) {

						// Passing true forces a refresh, so the token handed on is newly issued
						// and not a cached one.
						firebaseUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
							@Override
							public void onComplete(Task<GetTokenResult> task) {
								if (task.isSuccessful()) {
									String idToken = task.getResult().getToken();

									// The next screen receives the ID token as the
									// "PhoneAuthToken" extra, and this activity then finishes.
									Intent intent = new Intent(getApplication(), PhoneAuthActivityEnd.class);
									intent.putExtra("PhoneAuthToken", idToken);
									startActivity(intent);
									finish();

								}
							}
						});
					}
				} else {
					// Sign in failed, display a message
					if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
						// The verification code entered was invalid
						verificationCodeField.setError("Неверный код");
						// An invalid code leaves the user on this screen with an error on the
						// field, so they can enter the code again.
						Toast toast = Toast.makeText(Cache.getContext(), "Ошибка, неверный код из SMS",
								Toast.LENGTH_LONG);
						toast.show();
					}

					else {
						// Any other sign-in failure shows a general server-error toast and changes
						// no state.
						Toast toast = Toast.makeText(Cache.getContext(), "Ошибка сервера, повторите попытку позже",
								Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
        };

        // attach the listener and remove it when the activity stops
        task.addOnCompleteListener(this, onCompleteListener);
    }

    public final void startVerification(String phoneNumber) {
        phoneNumber = "+" + phoneNumber;

        PhoneAuthProvider phoneAuth = PhoneAuthProvider.getInstance(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
        // Sends the code request with a 60-second timeout and no resend token; the outcome arrives
        // through verificationCallbacks.
        phoneAuth.verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this, verificationCallbacks);
        // Set at once, so if the activity is recreated before Firebase answers, onStart sends the
        // request again.
        verifyInProgress = true;

        phoneNumberView.setVisibility(View.GONE);
        phoneLabel.setVisibility(View.GONE);
        codeReceiveView.setVisibility(View.GONE);
        resetView.setVisibility(View.GONE);
        startVerificationButton.setVisibility(View.GONE);
        signOutButton.setVisibility(View.GONE);
        phoneNumberView.setVisibility(View.VISIBLE);

        phoneLabel.setVisibility(View.VISIBLE);
        codeConfirmView.setVisibility(View.VISIBLE);

        // Starts the Play Services SMS retriever so that a matching SMS can be delivered as a
        // broadcast; both listeners below are empty, so its success or failure changes nothing
        // here.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        OnSuccessListener successListener = new OnSuccessListener() {
            @Override
			public void onSuccess(Object o) {
				// Successfully started retriever, expect broadcast intent
			}
        };

        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever
            }
        };
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);


        resetView.setVisibility(View.VISIBLE);
        codeTextView.setVisibility(View.VISIBLE);
        verificationCodeField.setVisibility(View.VISIBLE);
        verifyPhoneButton.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.VISIBLE);
        signOutButton.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onCodeReceived(StringArgTitle stringArg) {
        // Fills the code field but does not sign in; the code is only reposted to the bus.
        verificationCodeField.setText(stringArg.title);
        receivedCode = stringArg.title;
        if(firstCodeReceived) {
            // Removing any pending run first guarantees that at most one repost is queued.
            handler.removeCallbacks(postCodeRunnable);
            // Example: code A arrives at 0 ms and code B at 200 ms; at 500 ms a single
            // StringArgText with B is posted, because the runnable reads receivedCode when it
            // runs.
            handler.postDelayed(postCodeRunnable, 500);
            firstCodeReceived = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_phone2);
        // Binds the @OnClick handlers below; the view fields themselves are assigned by the
        // findViewById calls that follow.
        ButterKnife.bind(this);

        // Restore instance state
        if (savedInstanceState != null) {
            // Android calls onRestoreInstanceState only after onStart, so it is called here as
            // well; otherwise onStart would see verifyInProgress as false after recreation.
            onRestoreInstanceState(savedInstanceState);
        }

        smsErrorButton = findViewById(R.id.buttonSMSerror);
        phoneAuthFields = findViewById(R.id.phoneAuthFields);
        signedInButtons = findViewById(R.id.signedInButtons);
        statusView = findViewById(R.id.status);
        detailView = findViewById(R.id.detail);
        phoneNumberField = findViewById(R.id.fieldPhoneNumber);
        verificationCodeField = findViewById(R.id.fieldVerificationCode);
        startVerificationButton = findViewById(R.id.buttonStartVerification);
        verifyPhoneButton = findViewById(R.id.buttonVerifyPhone);
        resendButton = findViewById(R.id.buttonResend);
        signOutButton = findViewById(R.id.signOutButton);
        phoneLabel = findViewById(R.id.phone_7);
        codeReceiveView = findViewById(R.id.phone_auth_code_receive);
        codeConfirmView = findViewById(R.id.phone_auth_code_confirm);
        resetView = findViewById(R.id.phone_auth_reset);
        codeTextView = findViewById(R.id.phone_auth_code_text);
        titleView = findViewById(R.id.phone_auth_title);

        phoneNumberView = findViewById(R.id.et_phone);
        // Shows the stored number exactly as saved, without the "+" that the verification calls
        // add.
        phoneNumberView.setText(secretKey);
        phoneNumberView.setVisibility(View.INVISIBLE);
        phoneLabel.setVisibility(View.INVISIBLE);
        codeReceiveView.setVisibility(View.INVISIBLE);
        codeConfirmView.setVisibility(View.INVISIBLE);
        resetView.setVisibility(View.INVISIBLE);
        codeTextView.setVisibility(View.INVISIBLE);

        startVerificationButton.setVisibility(View.INVISIBLE);
        verifyPhoneButton.setVisibility(View.INVISIBLE);
        resendButton.setVisibility(View.INVISIBLE);
        signOutButton.setVisibility(View.INVISIBLE);





        // Only the last visibility set on each view counts. The net result is the number-entry
        // layout: the number, label, code-receive text, reset text, title, start button and
        // sign-out button are visible, while the code views, verify button and resend button are
        // gone. The SMS-error button is left as the layout defines it.
        phoneNumberView.setVisibility(View.GONE);
        phoneLabel.setVisibility(View.GONE);
        codeReceiveView.setVisibility(View.GONE);
        codeConfirmView.setVisibility(View.GONE);
        resetView.setVisibility(View.GONE);

        codeTextView.setVisibility(View.GONE);
        verificationCodeField.setVisibility(View.GONE);

        startVerificationButton.setVisibility(View.GONE);
        verifyPhoneButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.GONE);
        signOutButton.setVisibility(View.GONE);

        phoneNumberView.setVisibility(View.VISIBLE);
        phoneLabel.setVisibility(View.VISIBLE);
        codeReceiveView.setVisibility(View.VISIBLE);
        resetView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        startVerificationButton.setVisibility(View.VISIBLE);
        signOutButton.setVisibility(View.VISIBLE);

        auth = FirebaseAuth.getInstance();
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {


            @Override
            public void onCodeSent(String sentVerificationId, PhoneAuthProvider.ForceResendingToken token) {

                // Both values are replaced on every send, so a resend refreshes the id that
                // onVerifyPhone uses and the token for the next resend.
                verificationId = sentVerificationId;
                resendToken = token;
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                verifyInProgress = false;
                // Called when Firebase verifies the number without the user typing a code, so
                // sign-in starts immediately.
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                verifyInProgress = false;
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast toast = Toast.makeText(Cache.getContext(), "Ошибка, повторите попытку", Toast.LENGTH_LONG);
                    toast.show();
                    // "error_sms" marks this failure in AppState, unlike "error_sms2" from the
                    // SMS-error button and "error" from sign-out or an empty number.
                    AppState.setUserToken("error_sms");
                    AppState.setLoggedIn(false);
                    Intent myIntent = new Intent(getApplication(), EnterActivity.class);
                    startActivity(myIntent);
                    finish();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // A quota error shows a snackbar and keeps the user on this screen; any other
                    // failure only clears verifyInProgress.
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.", Snackbar.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as false, so a bundle without the flag never restarts verification.
        verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    @OnClick(R.id.buttonSMSerror)
    public void onSMSerror(View view) {
        Toast toast = Toast.makeText(Cache.getContext(), "Необходимо авторизоваться заново", Toast.LENGTH_LONG);
        toast.show();
        // Does not sign out of Firebase, unlike onSignOutButton; it only resets the AppState login
        // and returns to the enter screen.
        AppState.setUserToken("error_sms2");
        AppState.setLoggedIn(false);
        Intent intent = new Intent(getApplication(), EnterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag so a recreated activity can resume an interrupted verification in
        // onStart.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verifyInProgress);
    }

    @OnClick(R.id.signOutButton)
    public void onSignOutButton(View view) {
        // Signs out of Firebase before the AppState login is reset, so the next attempt starts
        // without a Firebase user.
        auth.signOut();
        AppState.setUserToken("error");
        AppState.setLoggedIn(false);
        Intent intent = new Intent(getApplication(), EnterActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The code bus events reach onCodeReceived only while the activity is started.
        EventBus.bus.register(this);
        FirebaseUser user = auth.getCurrentUser();
        if (verifyInProgress) {
            boolean valid = true;
            // An empty stored number cannot be verified, so the user is sent back to the enter
            // screen, and the valid flag stops the restart.
            if (TextUtils.isEmpty(secretKey)) {
                phoneNumberField.setError("Invalid phone number.");
                AppState.setUserToken("error");
                valid = false;
                AppState.setLoggedIn(false);
                Intent intent_2 = new Intent(getApplication(), EnterActivity.class);
                startActivity(intent_2);
                finish();
            }

            // Restarting sends a new code request without the resend token.
            if (valid) startVerification(secretKey);
        }
    }

    @Override
    public void onStop() {
        EventBus.bus.unregister(this);
        super.onStop();
    }

    @OnClick(R.id.buttonResend)
    public void onResend(View view) {
        Toast toast = Toast.makeText(Cache.getContext(), "Отправлен повторно SMS с кодом",
                Toast.LENGTH_LONG);
        toast.show();
        // Uses the same stored number as the start button, and the toast appears before the
        // request is made.
        resendCode(secretKey);
    }

    @OnClick(R.id.buttonStartVerification)
    public void onStartVerification(View view) {
        startVerification(secretKey);
    }

    @OnClick(R.id.buttonVerifyPhone)
    public void onVerifyPhone(View view) {
        String code = verificationCodeField.getText().toString();
        // An empty code stops here with a field error and no sign-in attempt.
        if (TextUtils.isEmpty(code)) {
            verificationCodeField.setError("Не может быть пустым");
            return;
        }
        signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
    }
}
