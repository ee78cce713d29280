/*
 * Drives a registration form: it binds phone, birthday, sex and promo inputs, validates phone and
 * birthday as the user types through input masks, and sends registration, captcha and SMS-code
 * requests through LoaderManager loaders. The submit handler in the view binding and the bus
 * subscribers first store what a request needs (formattedPhone, captchaCode, smsCode) in public
 * fields, then restart a loader. onCreateLoader reads those fields, together with serverBirthDate
 * from the birthday mask, so they must be set before the restart. onLoadFinished turns the
 * response state into a dialog, a follow-up runnable or a restart of the enter screen, then
 * destroys the finished loader, and a captcha result can also start the SMS retriever.
 */
package ru.zallalio.fragment.enter;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.zallalio.R;

import butterknife.BindView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.model.value.StringArg;
import app.model.value.StringArgText;
import app.ui.fragment.BaseToolbarFragment;
import app.ui.fragment.callback.RegSmsRetrieverFailureListener;
import app.ui.fragment.callback.RegFinishRunnable;
import app.ui.fragment.callback.RegFinishSettingsRunnable;
import app.ui.fragment.callback.RegShowContentRunnable;
import app.ui.fragment.callback.RegSmsRetrieverSuccessListener;
import app.dialog.NotificationDialog;
import app.network.load.CaptchaLoader;
import app.network.load.RegLoader;
import app.network.load.SmsCodeLoader;
import app.util.DateFormats;

import org.joda.time.DateTimeFieldType;
import org.joda.time.MutableDateTime;

import ru.zallalio.activity.enter.EnterActivity;
import ru.zallalio.api.response.BaseResponse;

public class RegFragment extends BaseToolbarFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Age in whole years, recomputed by the birthday mask listener each time a complete date is
     * typed.
     */
    public int age;
    /**
     * True while the birthday is incomplete, unparsable or outside the accepted age range; the
     * submit handler in the view binding refuses to send the form while it is set.
     */
    public boolean birthError;
    /**
     * Cleared, and its marker repainted white, whenever a sex radio button is checked.
     */
    public boolean sexError;
    /**
     * Tracks whether the phone underline is painted in the error color, so a completed number
     * resets the color only when it was actually flagged.
     */
    public boolean phoneError = false;
    /**
     * Birthday formatted with the server date pattern resource and passed to RegLoader; it is
     * written before the age range checks, so it holds the last parsed date even when that date
     * was rejected.
     */
    public String serverBirthDate;
    /**
     * Filled by the bus subscribers and by the submit handler, then read by onCreateLoader when
     * the matching loader is created.
     */
    public String captchaCode, smsCode, formattedPhone;

    @BindView(R.id.et_phone) public EditText mPhone;
    @BindView(R.id.phone_7) public TextView mPhone_7;
    @BindView(R.id.phone_text) public TextView mPhone_text;
    @BindView(R.id.v_under_line) public View mUnderLine;

    @BindView(R.id.sp_region) public Spinner mRegionSpinner;
    @BindView(R.id.sp_city) public Spinner mCitySpinner;

    @BindView(R.id.tv_birthday) public EditText mBirthDay;
    @BindView(R.id.brth_error) public View mBrthError;
    @BindView(R.id.radioSex) public RadioGroup mRadioSex;
    @BindView(R.id.radioMen) public RadioButton mMen;
    @BindView(R.id.radioWomen) public RadioButton mWomen;
    @BindView(R.id.sex_error) public View mSexError;
    @BindView(R.id.et_promo) public EditText mPromo;

    @BindView(R.id.v_content) public View mContent;
    @BindView(R.id.progress) public View mProgress;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_reg;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The phone comes from the fragment arguments; the exact value 9999999999 hides the whole
        // phone row (field, prefix, label and underline), and the submit handler skips phone
        // validation for the same value.
        mPhone.setText(getArguments().getString("phone"));
        if (TextUtils.equals(mPhone.getText().toString(), "9999999999")) {
            mPhone.setVisibility(View.GONE);
            mPhone_text.setVisibility(View.GONE);
            mPhone_7.setVisibility(View.GONE);
            mUnderLine.setVisibility(View.GONE);
        }

        mRadioSex.setOnCheckedChangeListener((group, checkedId) -> {
            sexError = false;
            mSexError.setBackgroundColor(getResources().getColor(R.color.white));
        });

        // Mask of ten digit slots whose extractedValue is the bare digits; an incomplete number
        // paints the underline in the error color at once, while a complete one restores the
        // divider color only if an error was showing.
        MaskedTextChangedListener phoneMask = new MaskedTextChangedListener("[000][000][00][00]", true, mPhone, null,
                new MaskedTextChangedListener.ValueListener() {
                    @Override
                    public void onTextChanged(boolean isComplete, String extractedValue) {
                        if (isComplete) {
                            if (phoneError) {
                                mUnderLine.setBackgroundColor(getResources().getColor(R.color.divider));
                                phoneError = false;
                            }
                        } else {
                            mUnderLine.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                            phoneError = true;
                        }
                    }
                });

        // The mask is attached both as text watcher, to reformat input, and as focus listener,
        // which it also implements.
        mPhone.addTextChangedListener(phoneMask);
        mPhone.setOnFocusChangeListener(phoneMask);

        // Date mask dd.MM.yyyy; extractedValue drops the dots, which is why it is parsed with the
        // pattern ddMMyyyy.
        MaskedTextChangedListener birthDayMask = new MaskedTextChangedListener("[00].[00].[0000]", true, mBirthDay, null,
                new MaskedTextChangedListener.ValueListener() {
                    @Override
                    public void onTextChanged(boolean isComplete, String extractedValue) {
                        if (isComplete) {
                            String DATE_FORMAT = "ddMMyyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                            // Non-lenient parsing rejects impossible dates such as day 32 or month
                            // 13 with ParseException instead of rolling them into the next month.
                            sdf.setLenient(false);

                            try {
                                Date parsed = sdf.parse(extractedValue);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(parsed);
                                int birthYear = calendar.get(Calendar.YEAR);
                                int birthMonth = calendar.get(Calendar.MONTH);
                                int birthDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                                MutableDateTime calendarNow = MutableDateTime.now();
                                MutableDateTime calendarBirthday = MutableDateTime.now();
                                calendarBirthday.set(DateTimeFieldType.year(), birthYear);
                                // Calendar months are zero-based and Joda months one-based, hence
                                // the +1; starting from now and overwriting year, month and day
                                // leaves the current time of day in place.
                                calendarBirthday.set(DateTimeFieldType.monthOfYear(), birthMonth + 1);
                                calendarBirthday.set(DateTimeFieldType.dayOfMonth(), birthDayOfMonth);

                                int yearNow = calendarNow.getYear();
                                int monthNow = calendarNow.getMonthOfYear();
                                int dayOfMonthNow = calendarNow.getDayOfMonth();

                                // one year less if this year's birthday has not come yet
                                age = yearNow - calendarBirthday.getYear();
                                // Example: the year difference is 20, today is month 8 day 10 and
                                // the birthday is month 8 day 15; the months match and 15 > 10, so
                                // age becomes 19, and a birthday in month 9 takes the else branch
                                // and also gives 19.
                                boolean birthMonthAhead = calendarBirthday.getMonthOfYear() > monthNow;
                                if (!birthMonthAhead) {
                                    if (monthNow == calendarBirthday.getMonthOfYear()) {
                                        if (calendarBirthday.getDayOfMonth() > dayOfMonthNow) age--;
                                    }
                                } else age--;

                                serverBirthDate = DateFormats.format2(calendarBirthday.toDate(), getString(R.string.server_date_patetn));
                                // The marker is cleared first and set again below if the age is
                                // out of range, so correcting the date removes a stale error.
                                if (birthError) {
                                    mBrthError.setBackgroundColor(getResources().getColor(R.color.white));
                                    birthError = false;
                                }
                                // Accepted range is 6 to 99 inclusive; an age of 0 or below, which
                                // covers a birthday today or any later date, gets the generic
                                // message instead.
                                if (age > 0) {
                                    if (age < 6) {
                                        Toast.makeText(getActivity(), "Минимальный возраст от 6 лет", Toast.LENGTH_SHORT).show();
                                        mBrthError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                                        birthError = true;
                                    }
                                    if (age > 99) {
                                        Toast.makeText(getActivity(), "Максимальный возраст до 99 лет", Toast.LENGTH_SHORT).show();
                                        mBrthError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                                        birthError = true;
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Укажите корректный возраст", Toast.LENGTH_SHORT).show();
                                    mBrthError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                                    birthError = true;
                                }
                            } catch (ParseException e) {
                                Toast.makeText(getActivity(), "Укажите корректную дату рождения", Toast.LENGTH_SHORT).show();
                                mBrthError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                                birthError = true;
                            }
                        } else {
                            // An incomplete date gets the error marker without a toast; toasts
                            // appear only once all eight digits are entered.
                            birthError = true;
                            mBrthError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                        }
                    }
                });

        mBirthDay.addTextChangedListener(birthDayMask);
        mBirthDay.setOnFocusChangeListener(birthDayMask);
        mBirthDay.setHint(birthDayMask.placeholder());
    }

    /**
     * Otto bus handler for a captcha answer; the code is stored before restartLoader because
     * onCreateLoader reads captchaCode when building the loader.
     */
    @Subscribe
    public void onCaptchaSubmit(StringArg arg) {
        captchaCode = arg.text;
        getLoaderManager().restartLoader(R.id.submit_captcha_loader, null, this);
    }

    /**
     * Same pattern for the SMS code: smsCode must be set before the loader restart that reads it.
     */
    @Subscribe
    public void onSmsCodeSubmit(StringArgText arg) {
        smsCode = arg.text;
        getLoaderManager().restartLoader(R.id.submit_sms_code_loader, null, this);
    }

    /**
     * Called by LoaderManager on restartLoader; every request first hides the form behind the
     * progress view, and an unknown id returns null.
     */
    @Override
    public Loader<BaseResponse> onCreateLoader(int id, Bundle args) {
        mProgress.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.INVISIBLE);
        switch (id) {
            case R.id.submit_captcha_loader:
                return new CaptchaLoader(getActivity(), formattedPhone, captchaCode);
            case R.id.submit_sms_code_loader:
                return new SmsCodeLoader(getActivity(), formattedPhone, smsCode);
            case R.id.reg_loader:

                // Sex is sent as 1 when the men button is checked and 2 otherwise; the submit
                // handler starts this loader only when one of the two buttons is checked, so 2
                // means the women button.
                int sexNow;
                if (mMen.isChecked())
                    sexNow = 1;
                else
                    sexNow = 2;

                // Uses the phone digits stored by the submit handler and the serverBirthDate
                // computed by the birthday mask listener.
                return new RegLoader(getActivity(), formattedPhone, "registration_form", mPromo.getText().toString(), 1L, 1L, serverBirthDate, sexNow);
        }
        return null;
    }

    /**
     * Dispatches on the loader id and on the numeric state from BaseResponse.getStateInt; states
     * not listed reach default and only release the loader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {

        BaseResponse response = (BaseResponse) data;
        // Posted before the null check, so it runs for every finished request, a null response
        // included.
        getActivity().runOnUiThread(new RegShowContentRunnable(this));

        // A null response only shows a server-error toast.
        if (response == null) {
            Toast.makeText(getActivity(), "Ошибка сервера", Toast.LENGTH_LONG).show();
            return;
        }

        switch (loader.getId()) {
            case R.id.reg_loader:
                switch (response.getStateInt(getActivity())) {
                    case 2:
                    case 3:
                    case 8:
                    case 10:
                        // The dialog gets the response's notification name and captcha image URL.
                        NotificationDialog.show(getActivity(), getFragmentManager(), response.getNotificationName(), response.getUrlImageCaptcha());
                        break;
                    case 77: getActivity().runOnUiThread(new RegFinishRunnable(this));
                        break;
                    // State 13 restarts the enter flow: EnterActivity is started and the current
                    // activity finished.
                    case 13:
                        Toast.makeText(getActivity(), "Ошибка, попробуйте заново", Toast.LENGTH_LONG).show();
                        EnterActivity.start(getActivity());
                        getActivity().finish();
                        break;

                    default:
                        break;
                }
                // Destroying the loader drops its cached result so LoaderManager does not deliver
                // the same response again, for example when the fragment is reattached; the next
                // submit creates a fresh loader through restartLoader.
                getLoaderManager().destroyLoader(R.id.reg_loader);
                break;

            case R.id.submit_sms_code_loader:
                switch (response.getStateInt(getActivity())) {
                    case 2:
                    case 6:
                        NotificationDialog.show(getActivity(), getFragmentManager(), response.getNotificationName(), response.getUrlImageCaptcha());
                        break;
                    case 77:
                        // For the SMS-code step, state 77 runs RegFinishSettingsRunnable rather
                        // than the RegFinishRunnable used for registration.
                        getActivity().runOnUiThread(new RegFinishSettingsRunnable(this));
                        break;
                    default:
                        break;
                }
                getLoaderManager().destroyLoader(R.id.submit_sms_code_loader);
                break;

            case R.id.submit_captcha_loader:
                switch (response.getStateInt(getActivity())) {
                    case 2:
                    case 4:
                    case 5:
                        NotificationDialog.show(getActivity(), getFragmentManager(), response.getNotificationName(), response.getUrlImageCaptcha());
                        // After the dialog for these captcha states, Play services begins
                        // listening for an incoming verification SMS.
                        startSmsRetriever();
                        break;
                    default:
                        break;
                }
                getLoaderManager().destroyLoader(R.id.submit_captcha_loader);
                break;
        }
    }

    /**
     * Starts the Google Play services SMS Retriever and attaches success and failure listeners,
     * each holding this fragment, on the main-thread executor so their callbacks run on the UI
     * thread.
     */
    private void startSmsRetriever() {
        Activity context = getActivity();
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        RegSmsRetrieverSuccessListener successListener = new RegSmsRetrieverSuccessListener(RegFragment.this);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        RegSmsRetrieverFailureListener failureListener = new RegSmsRetrieverFailureListener(RegFragment.this);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    /**
     * Nothing to release: responses are read only inside onLoadFinished and never kept in fields.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
