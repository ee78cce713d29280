/*
 * Connects EnterFragment's views and attaches click handlers to the license checkbox and the
 * sign-in and registration buttons. The checkbox handler clears the checkbox error mark and
 * requests location, phone-state and, from API 33, notification permissions if any of them is not
 * granted. The two buttons forward to onSignInClick and onRegClick. unbind nulls every bound field
 * and removes the three click listeners.
 */
package ru.zallalio.fragment.enter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zallalio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnterFragment_ViewBinding implements Unbinder {
    public EnterFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners.
     */
    public View licenseCheckView;
    public View signInButton;
    public View regButton;

    public EnterFragment_ViewBinding(EnterFragment target, View source) {
        this.target = target;

        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
        target.mUnderLine = Utils.findRequiredView(source, R.id.v_under_line, "field 'mUnderLine'");
        target.mContent = Utils.findRequiredView(source, R.id.v_content, "field 'mContent'");
        target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
        // cb_license is found as a plain View first so the listener can be attached to it, then
        // cast to CheckBox for the fragment field.
        licenseCheckView = Utils.findRequiredView(source, R.id.cb_license, "field 'mCbLicense' and method 'onCheck_license'");
        target.mCbLicense = Utils.castView(licenseCheckView, R.id.cb_license, "field 'mCbLicense'", CheckBox.class);
        // DebouncingOnClickListener drops clicks that follow each other too quickly.
        licenseCheckView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler acts only when the click leaves the box checked; unchecking does
                // nothing.
                if (target.mCbLicense.isChecked()) {
                    target.mCbError.setBackgroundColor(Color.TRANSPARENT);

                    //2.1 Проверяем доступность разрешений
                    boolean accessCoarse = ContextCompat.checkSelfPermission(
                            target.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean accessFine = ContextCompat.checkSelfPermission(
                            target.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean readPhone = ContextCompat.checkSelfPermission(
                            target.getActivity(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU); below that it counts
                    // as granted.
                    boolean postNotifications = (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                            target.getActivity(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);

                    //2.2 Если разрешения недоступны - запросить у пользователя
                    if (!accessCoarse || !accessFine || !readPhone || !postNotifications) {
                        //Здесь запрашиваем
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // If any permission is missing, all of them are requested with code
                            // 101; from API 33 the list also includes POST_NOTIFICATIONS.
                            ActivityCompat.requestPermissions(
                                    target.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS}, 101);
                        } else {
                            ActivityCompat.requestPermissions(
                                    target.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 101);
                        }
                    }
                }
            }
        });
        // mCbError is bound after the listener is set, which works because the listener reads it
        // only when a click arrives.
        target.mCbError = Utils.findRequiredView(source, R.id.cb_error, "field 'mCbError'");
        target.mLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'mLicense'", TextView.class);
        signInButton = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onSignInClick'");
        signInButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignInClick();
            }
        });
        regButton = Utils.findRequiredView(source, R.id.btn_reg, "method 'onRegClick'");
        regButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegClick();
            }
        });
    }

    @Override
    public void unbind() {
        EnterFragment target = this.target;
        // Same rule as in the other bindings: a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mUnderLine = null;
        target.mContent = null;
        target.mProgress = null;
        target.mCbLicense = null;
        target.mCbError = null;
        target.mLicense = null;

        // Listeners are removed before the view references are dropped.
        licenseCheckView.setOnClickListener(null);
        licenseCheckView = null;
        signInButton.setOnClickListener(null);
        signInButton = null;
        regButton.setOnClickListener(null);
        regButton = null;
    }
}
