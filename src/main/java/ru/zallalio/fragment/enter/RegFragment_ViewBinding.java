/*
 * Connects RegFragment's view fields to the inflated layout and wires the registration button. The
 * click handler checks phone, birthday and sex; when all pass it stores the phone digits in
 * formattedPhone and restarts reg_loader, which makes RegFragment.onCreateLoader build the
 * registration request, otherwise it paints each failing field's error marker and shows a toast.
 * unbind reverses the constructor, nulling every bound field and the button's listener, and may be
 * called only once.
 */
package ru.zallalio.fragment.enter;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.util.AppUtils;

public class RegFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    public RegFragment target;

    public RegFragment_ViewBinding(RegFragment target, View source) {
        this.target = target;

        // The Utils lookups throw when the id is missing from the layout or has the wrong type,
        // naming the field in the message.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
        target.mUnderLine = Utils.findRequiredView(source, R.id.v_under_line, "field 'mUnderLine'");

        target.mPromo = Utils.findRequiredViewAsType(source, R.id.et_promo, "field 'mPromo'", EditText.class);

        target.mRadioSex = Utils.findRequiredViewAsType(source, R.id.radioSex, "field 'mRadioSex'", RadioGroup.class);
        target.mMen = Utils.findRequiredViewAsType(source, R.id.radioMen, "field 'mMen'", RadioButton.class);
        target.mWomen = Utils.findRequiredViewAsType(source, R.id.radioWomen, "field 'mWomen'", RadioButton.class);
        target.mSexError = Utils.findRequiredView(source, R.id.sex_error, "field 'mSexError'");
        target.mBrthError = Utils.findRequiredView(source, R.id.brth_error, "field 'mBrthError'");

        target.mBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthDay'", EditText.class);
        target.mRegionSpinner = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'mRegionSpinner'", Spinner.class);
        target.mCitySpinner = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'mCitySpinner'", Spinner.class);
        target.mContent = Utils.findRequiredView(source, R.id.v_content, "field 'mContent'");
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mPhone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhone_text'", TextView.class);
        target.mPhone_7 = Utils.findRequiredViewAsType(source, R.id.phone_7, "field 'mPhone_7'", TextView.class);


        // Kept in submitButton so unbind can detach its listener.
        View button_reg = Utils.findRequiredView(source, R.id.btn_reg, "method 'onSubmit'");
        submitButton = button_reg;
        // Butter Knife's debouncing listener ignores a click arriving while a previous one is
        // still being handled, guarding against double submits.
        button_reg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                boolean phoneCorrect;
                boolean birthDayCorrect;
                boolean sexCorrect;

                // The same 9999999999 value that hides the phone row in RegFragment bypasses
                // AppUtils.isValidPhone here.
                if (!"9999999999".equals(target.mPhone.getText().toString()))
                    phoneCorrect = AppUtils.isValidPhone(target.mPhone.getText().toString());
                else
                    phoneCorrect = true;
                // birthError is kept current by the birthday mask listener, so a non-empty but
                // rejected date fails here.
                birthDayCorrect = target.mBirthDay.getText().length() != 0 && !target.birthError;
                sexCorrect = target.mMen.isChecked() || target.mWomen.isChecked();
                if (phoneCorrect && birthDayCorrect && sexCorrect) {

                    // Stored before restartLoader because onCreateLoader reads formattedPhone
                    // while creating RegLoader.
                    target.formattedPhone = AppUtils.digitsOf(target.mPhone.getText().toString());
                    target.getLoaderManager().restartLoader(R.id.reg_loader, null, target);

                } else {
                    // Each failing field is flagged independently, so all problems show together
                    // under one toast.
                    if (!phoneCorrect) {
                        target.mUnderLine.setBackgroundColor(target.getResources().getColor(R.color.et_underline_error));
                        target.phoneError = true;
                    }
                    if (!birthDayCorrect) {
                        target.birthError = true;
                        target.mBrthError.setBackgroundColor(target.getResources().getColor(R.color.et_underline_error));
                    }
                    if (!sexCorrect) {
                        target.mSexError.setBackgroundColor(target.getResources().getColor(R.color.et_underline_error));
                    }
                    Toast.makeText(target.getActivity(), "Заполните правильно поля", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void unbind() {
        RegFragment target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mUnderLine = null;

        target.mPromo = null;

        target.mRadioSex = null;
        target.mMen = null;
        target.mWomen = null;
        target.mSexError = null;
        target.mBrthError = null;

        target.mBirthDay = null;
        target.mRegionSpinner = null;
        target.mCitySpinner = null;
        target.mContent = null;
        target.mProgress = null;

        target.mPhone_text = null;
        target.mPhone_7 = null;

        // Detaches the click handler, whose closure references the target fragment.
        submitButton.setOnClickListener(null);
        submitButton = null;
    }

    public View submitButton;
}
