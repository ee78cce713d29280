/*
 * Shows and edits the user's profile settings held in the Parameters record: sex, birthday, the
 * lock-screen and push toggles, and the hour window for pushes. onActivityCreated loads the record
 * and fills the bound views from it. It then attaches a masked-input listener that checks each
 * birthday entry, works out the age and a server-format date string, and sets birthdayError.
 * Spinner listeners keep fromHour and toHour in step with what the user selects. The public fields
 * are the state shared with ProfileFragment_ViewBinding, whose save button writes them back only
 * while birthdayError is false.
 */
package ru.zallalio.fragment.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.zallalio.R;

import app.ui.fragment.BaseToolbarFragment;

import app.util.DateFormats;

import butterknife.BindView;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTimeFieldType;
import org.joda.time.MutableDateTime;

import ru.zallalio.model.Parameters;

/**
 * Профиль пользователя
 *
 * @see ProfileFragment_ViewBinding
 */

public class ProfileFragment extends BaseToolbarFragment {
    /**
     * Loaded in onActivityCreated and then changed and saved by the save handler in
     * ProfileFragment_ViewBinding, so it must be set before that button can act.
     */
    public Parameters parameters;

    @BindView(R.id.radioMen)
    public RadioButton mMen;
    @BindView(R.id.radioWomen)
    public RadioButton mWomen;
    @BindView(R.id.tv_birthday)
    public EditText mBirthDay;
    @BindView(R.id.brth_error)
    public View mBrthError;
    @BindView(R.id.cb_lock)
    public CheckBox mScreen;
    @BindView(R.id.cb_notif)
    public CheckBox mNotif;
    @BindView(R.id.time_from)
    public Spinner mFromSpinner;
    @BindView(R.id.time_to)
    public Spinner mToSpinner;
    @BindView(R.id.tv_license)
    public TextView mLicense;
    @BindView(R.id.check_privacy_policy_app)
    public TextView mPrivacyPolicyApp;
    @BindView(R.id.btn_delete_account)
    public TextView mDeleteAccount;

    /**
     * Labels for the spinners: "0".."23" for the start hour and "0".."24" for the end hour, so a
     * label's position equals its hour.
     */
    public List<String> fromHours;
    public List<String> toHours;

    /**
     * Birthday shown when the screen opens; it falls back to the current moment when no usable
     * stored value exists.
     */
    public MutableDateTime birthDate;
    /**
     * Set by the birthday listener while the entry is invalid or incomplete; it blocks saving and
     * toggles the red underline on mBrthError.
     */
    public boolean birthdayError = false;
    /**
     * Last parsed birthday in the server pattern; it stays null until a complete date parses, and
     * the save handler then leaves the stored birthday unchanged.
     */
    public String serverBirthday;
    public int age;
    /**
     * Hours taken from the spinner item ids, which ArrayAdapter reports as positions, so each id
     * equals the hour in its label.
     */
    public int fromHour;
    public int toHour;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_profile;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        parameters = Parameters.getFromDB();

        // Any stored sex other than 1 checks the women button, so an unset value shows as women.
        if (parameters.getUserSex() == 1) {
            mMen.setChecked(true);
        } else {
            mWomen.setChecked(true);
        }

        String brth = parameters.getUserBirthday();
        // The stored birthday is read as yyyyMMdd digits; for example, "19900515" gives y=1990,
        // m=5, d=15. A value shorter than 8 characters is ignored.
        if (TextUtils.isEmpty(brth) || brth.length() < 8) {
            birthDate = MutableDateTime.now();
        } else {
            int y = Integer.parseInt(brth.substring(0, 4));
            int m = Integer.parseInt(brth.substring(4, 6));
            int d = Integer.parseInt(brth.substring(6, 8));
            // Starts from now and overwrites year, month and day, so the time-of-day part is kept
            // from the current moment.
            birthDate = MutableDateTime.now();
            birthDate.set(DateTimeFieldType.year(), y);
            birthDate.set(DateTimeFieldType.monthOfYear(), m);
            birthDate.set(DateTimeFieldType.dayOfMonth(), d);
        }

        mBirthDay.setText(DateFormats.format2(birthDate.toDate(),
                getString(R.string.expenses_date_patetn)));
        // The mask accepts digits as dd.MM.yyyy. The callback gets a flag and the unmasked digits,
        // which are parsed as ddMMyyyy.
        MaskedTextChangedListener maskWatcher = new MaskedTextChangedListener("[00].[00].[0000]", true, mBirthDay, null, new MaskedTextChangedListener.ValueListener() {
            @Override
            public void onTextChanged(boolean extractedValue, String s) {
                // Only a true flag leads to parsing; any other state marks the field as an error,
                // so a half-typed date cannot be saved.
                if (extractedValue) {
                    DateFormat format = new SimpleDateFormat("ddMMyyyy");
                    // Strict parsing rejects impossible dates such as day 32 or month 13, instead
                    // of rolling them into the next month, and sends them to the catch branch.
                    format.setLenient(false);
                    try {
                        Date date = format.parse(s);
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        MutableDateTime selectedDate = MutableDateTime.now();
                        MutableDateTime currentTime = MutableDateTime.now();
                        selectedDate.set(DateTimeFieldType.year(), year);
                        // Calendar months are 0-based and Joda months are 1-based, hence the +1.
                        selectedDate.set(DateTimeFieldType.monthOfYear(), month + 1);
                        selectedDate.set(DateTimeFieldType.dayOfMonth(), day);

                        int currentYear = currentTime.getYear();
                        int currentMonth = currentTime.getMonthOfYear();
                        int currentDay = currentTime.getDayOfMonth();

                        // Age is the year difference, less one if this year's birthday is still
                        // ahead. For example, with birth month 7, current month 3 and a gap of 20
                        // years, the age is 19.
                        age = currentYear - selectedDate.getYear();
                        if (selectedDate.getMonthOfYear() > currentMonth) {
                            age--;
                        } else if (currentMonth == selectedDate.getMonthOfYear()) {
                            if (selectedDate.getDayOfMonth() > currentDay) {
                                age--;
                            }
                        }

                        serverBirthday = DateFormats.format2(selectedDate.toDate(),
                                getString(R.string.server_date_patetn));
                        // The flag is cleared first so that a valid entry removes the red
                        // underline left by an earlier bad one; the range checks below may set it
                        // again.
                        if (birthdayError) {
                            mBrthError.setBackgroundColor(getResources().getColor(R.color.white));
                            birthdayError = false;
                        }
                        // Zero or negative means a date in the future or earlier this year before
                        // today. Ages 1 to 5 and ages over 99 are also refused, so only 6 to 99
                        // pass.
                        if (age <= 0) {
                            Toast.makeText(getActivity(), "Укажите корректный возраст",
                                    Toast.LENGTH_SHORT).show();
                            mBrthError.setBackgroundColor(getResources().
                                    getColor(R.color.et_underline_error));
                            birthdayError = true;
                        } else {
                            if (age < 6) {
                                Toast.makeText(getActivity(), "Минимальный возраст от 6 лет",
                                        Toast.LENGTH_SHORT).show();
                                mBrthError.setBackgroundColor(getResources().
                                        getColor(R.color.et_underline_error));
                                birthdayError = true;
                            }
                            if (age > 99) {
                                Toast.makeText(getActivity(), "Максимальный возраст до 99 лет",
                                        Toast.LENGTH_SHORT).show();
                                mBrthError.setBackgroundColor(getResources().
                                        getColor(R.color.et_underline_error));
                                birthdayError = true;
                            }
                        }

                    } catch (ParseException e) {
                        // Reached when strict parsing fails; it shows a toast and marks the field.
                        Toast.makeText(getActivity(), "Укажите корректную дату рождения",
                                Toast.LENGTH_SHORT).show();
                        mBrthError.setBackgroundColor(getResources().
                                getColor(R.color.et_underline_error));
                        birthdayError = true;
                    }
                } else {
                    birthdayError = true;
                    mBrthError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                }
            }
        });
        // The mask listener is both a text watcher and a focus listener, so it must be registered
        // in both roles.
        mBirthDay.addTextChangedListener(maskWatcher);
        mBirthDay.setOnFocusChangeListener(maskWatcher);
        mBirthDay.setHint(maskWatcher.placeholder());

        // The checkboxes are on only when the stored flag is exactly 1.
        mScreen.setChecked(parameters.getUserWidgetOnoff() == 1);
        mNotif.setChecked(parameters.getUserPushOnoff() == 1);

        fromHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            fromHours.add(Integer.toString(i));
        }
        toHours = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            toHours.add(Integer.toString(i));
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.
                spinner_reg, android.R.id.text1, fromHours);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.si_reg);
        mFromSpinner.setAdapter(spinnerArrayAdapter);
        mFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The id is the adapter position, which is also the hour, because the labels start
                // at 0.
                fromHour = (int) id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The stored hour is used as the position, so it must be in 0..23 here and 0..24 for the
        // end spinner; setting the selection also fires onItemSelected, which sets fromHour and
        // toHour.
        mFromSpinner.setSelection(parameters.getPushTimeGettingUntil());

        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>
                (getActivity(), R.layout.spinner_reg, android.R.id.text1, toHours);
        spinnerArrayAdapter1.setDropDownViewResource(R.layout.si_reg);
        mToSpinner.setAdapter(spinnerArrayAdapter1);
        mToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                toHour = (int) id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mToSpinner.setSelection(parameters.getPushTimeGettingBefore());
        // LinkMovementMethod makes links in these texts respond to taps.
        mLicense.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyPolicyApp.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
