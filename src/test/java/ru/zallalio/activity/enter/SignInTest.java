/*
 * Runs the sign-in screen from the app's start against the stub server. It covers a successful
 * sign-in through the captcha and SMS code dialogs, one wrong SMS code followed by the right one,
 * and an unknown phone that is sent on to registration with its number.
 */
package ru.zallalio.activity.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppState;
import ru.zallalio.activity.SettingsActivity;

/** Sign-in (EnterActivity, EnterFragment) from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends EnterFlow {

    @Test
    public void signInWithCaptchaAndSmsCodeOpensSettings() {
        EnterActivity enter = signIn("9001112233");
        answerDialog(enter, () -> fromLog("CAPTCHA for 79001112233: (\\d+)"));
        answerDialog(enter, () -> fromLog("SMS to \\+79001112233: .*code: (\\d+)"));
        started(SettingsActivity.class);
        assertTrue(AppState.isLoggedIn());
        assertTrue(server.log().contains("signed in 79001112233"));
    }

    @Test
    public void wrongSmsCodeAsksForTheCodeAgain() {
        EnterActivity enter = signIn("9001112233");
        answerDialog(enter, () -> fromLog("CAPTCHA for 79001112233: (\\d+)"));
        // Types whichever of "0000" or "1111" is not the code sent, so the first SMS attempt is
        // always wrong.
        answerDialog(enter, () -> "0000".equals(fromLog("code: (\\d+)")) ? "1111" : "0000");
        answerDialog(enter, () -> fromLog("SMS to \\+79001112233: .*code: (\\d+)"));
        started(SettingsActivity.class);
        // The server must log exactly one refused SMS code, so the corrected code is accepted on
        // the next try.
        assertEquals(1, server.log().stream().filter(l -> l.equals("call sms_code_form -> error notification_sms_code")).count());
    }

    @Test
    public void unknownPhoneGoesToRegistrationWithThePhone() {
        signIn("9107650000");
        // The registration intent must carry the ten digits exactly as typed.
        assertEquals("9107650000", started(RegActivity.class).getStringExtra("phone"));
    }
}
