/*
 * Tests the registration path in two ways. First it follows it from sign-in with a phone the
 * server does not know, through the captcha and SMS code dialogs, to settings. Then it opens the
 * registration screen directly and types birthdays just inside and outside the allowed age range.
 * It checks the form's error flag and toasts, and that a refused form sends no request to the
 * server.
 */
package ru.zallalio.activity.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.AppState;
import app.zallalio.R;
import ru.zallalio.activity.SettingsActivity;
import ru.zallalio.fragment.enter.RegFragment;

/** Registration (RegActivity, RegFragment): from the start with an unknown phone, and the age rule. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends EnterFlow {

    /** A birthday the given number of years back from today, as typed: ddMMyyyy. */
    private static String yearsAgo(int years) {
        // Subtracts the years from the current date. For example, 6 years back from 15 March 2030
        // gives "15032024", so the boundary tests always land on the birthday itself.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return new SimpleDateFormat("ddMMyyyy", Locale.US).format(c.getTime());
    }

    @Test
    public void registrationWithCaptchaAndSmsCodeOpensSettings() {
        // An unknown phone makes the app request RegActivity in place of a sign-in code.
        signIn("9107654321");
        RegActivity reg = next(RegActivity.class);
        ((EditText) reg.findViewById(R.id.tv_birthday)).setText("15081990");
        ((RadioButton) reg.findViewById(R.id.radioWomen)).setChecked(true);
        reg.findViewById(R.id.btn_reg).performClick();
        // Registration asks for the captcha first and then for the SMS code, each from its own
        // dialog on the registration screen.
        answerDialog(reg, () -> fromLog("CAPTCHA for 79107654321: (\\d+)"));
        answerDialog(reg, () -> fromLog("SMS to \\+79107654321: .*code: (\\d+)"));
        started(SettingsActivity.class);
        assertTrue(AppState.isLoggedIn());
        assertTrue(server.log().contains("registered 79107654321"));
    }

    @Test
    public void ageOutsideSixToNinetyNineIsRefused() {
        // Started directly with the phone extra that sign-in would pass, so no server round trip
        // is needed.
        RegActivity reg = start(RegActivity.class, new Intent(app(), RegActivity.class).putExtra("phone", "9107654321"));
        RegFragment form = (RegFragment) reg.getFragmentManager().findFragmentById(R.id.fr_container);
        EditText birthday = reg.findViewById(R.id.tv_birthday);
        ((RadioButton) reg.findViewById(R.id.radioMen)).setChecked(true);

        // Exactly six years ago is accepted; the check is made as the text is set.
        birthday.setText(yearsAgo(6));
        assertFalse(form.birthError);
        birthday.setText(yearsAgo(5));
        assertEquals("Минимальный возраст от 6 лет", ShadowToast.getTextOfLatestToast());
        // 100 years is refused on the other side; 99 is the last accepted age.
        birthday.setText(yearsAgo(100));
        assertEquals("Максимальный возраст до 99 лет", ShadowToast.getTextOfLatestToast());
        // The last refused value leaves the flag set for the click below.
        assertTrue(form.birthError);

        // The number of server log lines before the click, to show the refused form makes no call.
        int calls = server.log().size();
        reg.findViewById(R.id.btn_reg).performClick();
        assertEquals("Заполните правильно поля", ShadowToast.getTextOfLatestToast());
        // The condition is true at once, so this runs one second of the main looper and returns
        // without releasing held background work.
        waitUntil("the main thread to be idle", () -> true);
        assertEquals(calls, server.log().size());
    }
}
