/*
 * Binds the ProfileFragment views by id and wires two buttons: delete account, which opens
 * DeleteAccountActivity, and save, which copies the fragment's fields into its Parameters record.
 * Save acts only while the fragment's birthdayError is false. It then stores the record, restarts
 * the app's services and leaves the screen. unbind clears every field it set and detaches both
 * click listeners. It may run only once.
 */
package ru.zallalio.fragment.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.zallalio.R;

import app.util.AppState;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.zallalio.AppDelegate;
import ru.zallalio.activity.DeleteAccountActivity;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public ProfileFragment target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    public View viewDeleteAccount;
    public View viewSave;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        target.mMen = Utils.findRequiredViewAsType(source, R.id.radioMen, "field 'mMen'", RadioButton.class);
        target.mWomen = Utils.findRequiredViewAsType(source, R.id.radioWomen, "field 'mWomen'", RadioButton.class);
        target.mBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthDay'", EditText.class);
        target.mBrthError = Utils.findRequiredView(source, R.id.brth_error, "field 'mBrthError'");
        target.mScreen = Utils.findRequiredViewAsType(source, R.id.cb_lock, "field 'mScreen'", CheckBox.class);
        target.mNotif = Utils.findRequiredViewAsType(source, R.id.cb_notif, "field 'mNotif'", CheckBox.class);
        target.mFromSpinner = Utils.findRequiredViewAsType(source, R.id.time_from, "field 'mFromSpinner'", Spinner.class);
        target.mToSpinner = Utils.findRequiredViewAsType(source, R.id.time_to, "field 'mToSpinner'", Spinner.class);
        target.mLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'mLicense'", TextView.class);
        target.mPrivacyPolicyApp = Utils.findRequiredViewAsType(source, R.id.check_privacy_policy_app, "field 'mPrivacyPolicyApp'", TextView.class);
        // One lookup serves both the field and the click handler; the string names both for the
        // error raised if the view is absent.
        view = Utils.findRequiredView(source, R.id.btn_delete_account, "field 'mDeleteAccount' and method 'onDeleteAccountClick'");
        target.mDeleteAccount = Utils.castView(view, R.id.btn_delete_account, "field 'mDeleteAccount'", TextView.class);
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                DeleteAccountActivity.launch(target.getActivity());
            }
        });

        View saveView = Utils.findRequiredView(source, R.id.btn_save, "method 'onSubmit'");
        viewSave = saveView;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // An invalid or unfinished birthday makes the click do nothing, with no message;
                // the toasts come from the birthday listener.
                if (!target.birthdayError) {
                    // An empty value means no new date was parsed, so the stored birthday is kept.
                    if (!TextUtils.isEmpty(target.serverBirthday)) {
                        target.parameters.setUserBirthday(target.serverBirthday);
                    }
                    AppState.setLoggedIn(true);
                    // Sex is stored as 1 for men and 2 for women, matching the check that
                    // ProfileFragment makes when loading.
                    target.parameters.setUserSex(target.mMen.isChecked() ? 1 : 2);
                    target.parameters.setUserWidgetOnoff(target.mScreen.isChecked() ? 1 : 0);
                    target.parameters.setUserPushOnoff(target.mNotif.isChecked() ? 1 : 0);
                    // The hours come from the fragment's spinner listeners and are stored as plain
                    // hour numbers.
                    target.parameters.setPushTimeGettingUntil(target.fromHour);
                    target.parameters.setPushTimeGettingBefore(target.toHour);
                    // Services are restarted only after save, so they read the new settings.
                    target.parameters.save();

                    AppDelegate app = (AppDelegate) target.getActivity().getApplication();
                    app.refreshScreenService();
                    app.startControlService();

                    // Closes the screen as if Back were pressed, returning to the previous screen.
                    target.getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // The target is cleared before the fields, so a repeated call fails at once instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMen = null;
        target.mWomen = null;
        target.mBirthDay = null;
        target.mBrthError = null;
        target.mScreen = null;
        target.mNotif = null;
        target.mFromSpinner = null;
        target.mToSpinner = null;
        target.mLicense = null;
        target.mPrivacyPolicyApp = null;
        target.mDeleteAccount = null;

        // Detaching the listeners stops their handlers, which hold the target, from keeping the
        // fragment alive.
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
