/*
 * Drives phone verification end to end. It signs in with a number the stub server marks for
 * verification, answers the captcha, opens the verification screen and triggers sending a code. It
 * then checks three outcomes: the right code leads on to settings, resend produces a new
 * verification id, and a wrong code is shown as an error without any new screen. The code that was
 * sent is read from the log tag the stubbed sign-in service writes to.
 */
package ru.zallalio.activity.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppState;
import app.zallalio.R;
import ru.zallalio.activity.SettingsActivity;

/** Phone verification (PhoneAuthActivity, PhoneAuthActivityEnd) for a user the server asks to verify. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest extends EnterFlow {

    /** Signs in with the phone the server wants verified, presses start and returns the screen. */
    private PhoneAuthActivity startVerification() {
        // The form takes ten digits; the server log names the number with a leading 7.
        EnterActivity enter = signIn("9005556677");
        answerDialog(enter, () -> fromLog("CAPTCHA for 79005556677: (\\d+)"));
        PhoneAuthActivity auth = next(PhoneAuthActivity.class);
        auth.findViewById(R.id.buttonStartVerification).performClick();
        // verificationId goes from null to a value once a code has been sent.
        waitUntil("the code to be sent", () -> auth.verificationId != null);
        return auth;
    }

    /** The code the sign-in service sent, read from the log as the SMS brings it. */
    private static String sentCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("FirebaseAuth");
        // Takes the latest log entry, so after a resend it is the newest code.
        String text = sms.get(sms.size() - 1).msg;
        assertTrue(text, text.startsWith("SMS to +79005556677: "));
        // The regex skips up to and past the "+number" and keeps the first run of six digits. For
        // "SMS to +79005556677: code 123456" that gives "123456".
        return text.replaceAll("\\D*\\+\\d+\\D*(\\d{6}).*", "$1");
    }

    @Test
    public void verifiedPhoneOpensSettings() {
        PhoneAuthActivity auth = startVerification();
        ((EditText) auth.findViewById(R.id.fieldVerificationCode)).setText(sentCode());
        auth.findViewById(R.id.buttonVerifyPhone).performClick();
        // The verification end screen is created here, and settings must then be requested from
        // it.
        next(PhoneAuthActivityEnd.class);
        started(SettingsActivity.class);
        assertTrue(AppState.isLoggedIn());
        assertTrue(server.log().contains("signed in 79005556677"));
    }

    @Test
    public void resendSendsANewCode() {
        PhoneAuthActivity auth = startVerification();
        String first = auth.verificationId;
        auth.findViewById(R.id.buttonResend).performClick();
        // Resend must replace the stored id with a different one.
        waitUntil("a new code", () -> !first.equals(auth.verificationId));
    }

    @Test
    public void wrongCodeIsMarkedAndNothingIsSent() {
        PhoneAuthActivity auth = startVerification();
        EditText code = auth.findViewById(R.id.fieldVerificationCode);
        // Picks a six-digit code that is sure to differ from the one sent.
        code.setText(sentCode().equals("000000") ? "111111" : "000000");
        auth.findViewById(R.id.buttonVerifyPhone).performClick();
        waitUntil("the code to be refused", () -> code.getError() != null);
        assertEquals("Неверный код", code.getError().toString());
        assertEquals("Ошибка, неверный код из SMS", ShadowToast.getTextOfLatestToast());
        // The screen stays open and requests no new activity.
        assertTrue(!auth.isFinishing() && shadowOf(app()).getNextStartedActivity() == null);
    }
}
