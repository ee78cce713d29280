/*
 * Screen for signing in or registering by phone. Both buttons check the license box and the phone
 * field, store the phone and restart the sign-in loader. Later steps arrive through @Subscribe
 * methods that carry a captcha code or an SMS code, and each restarts its own loader.
 * onCreateLoader shows progress and builds the loader from the phone and code fields.
 * onLoadFinished switches on loader id and response state to open registration or phone auth, show
 * a notification dialog or start the SMS retriever, then destroys that loader.
 */
package ru.zallalio.fragment.enter;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.squareup.otto.Subscribe;

import app.util.AppUtils;

import app.model.value.StringArg;
import app.model.value.StringArgText;
import app.ui.fragment.BaseToolbarFragment;
import app.ui.fragment.callback.EnterSmsRetrieverSuccessListener;
import app.ui.fragment.callback.EnterSmsRetrieverFailureListener;
import app.ui.fragment.callback.EnterFinishRunnable;
import app.ui.fragment.callback.EnterShowContentRunnable;
import app.dialog.NotificationDialog;
import app.network.load.CaptchaLoader;
import app.network.load.SignInLoader;
import app.network.load.SmsCodeLoader;
import app.util.AppState;

import ru.zallalio.activity.enter.PhoneAuthActivity;
import ru.zallalio.activity.enter.RegActivity;
import ru.zallalio.api.response.BaseResponse;

public class EnterFragment extends BaseToolbarFragment
        implements LoaderManager.LoaderCallbacks {

    @BindView(R.id.et_phone) public EditText mPhone;//Поле для ввода телефона
    @BindView(R.id.v_under_line) public View mUnderLine;//Линия под полем для ввода телефона
    @BindView(R.id.v_content) public View mContent;
    @BindView(R.id.progress) public View mProgress;
    @BindView(R.id.cb_license) public CheckBox mCbLicense;
    @BindView(R.id.cb_error) public View mCbError;
    @BindView(R.id.tv_license) public TextView mLicense;

    public BaseResponse response;
    /**
     * True while the underline has the error colour; the mask listener uses it to restore the
     * divider colour only when an error is showing.
     */
    public boolean phoneError = false;

    public String phone;
    /**
     * phone, captchaCode and smsCode are read by onCreateLoader, so each must be set before its
     * loader is restarted.
     */
    public String captchaCode;
    public String smsCode;
    /**
     * Id of the loader whose result arrived last; 0 until the first result.
     */
    public int lastLoaderId = 0;

    @OnClick(R.id.btn_sign_in)
    public void onSignInClick() {
        //1.Если ошибок нет, то запускаем загрузчик для входа
        if (mCbLicense.isChecked()) {
            // The input must pass AppUtils.isValidPhone first. Only then is the phone stored as
            // "7" plus AppUtils.digitsOf of
            // the input, and that value also becomes the app secret key.
            if (AppUtils.isValidPhone(mPhone.getText().toString())) {
                phone = "7" + AppUtils.digitsOf(mPhone.getText().toString());
                AppState.setSecretKey(phone);
                // restartLoader discards any earlier sign-in loader, so a new SignInLoader is
                // built with the phone just stored.
                getLoaderManager().restartLoader(R.id.sign_in_loader, null, this);
            } else {//2.Иначе показываем ошибку
                mUnderLine.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                phoneError = true;
            }
        } else {
            mCbError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
        }
    }

    /**
     * Same steps as onSignInClick, including the same sign_in_loader; the two buttons differ only
     * in which view calls them.
     */
    @OnClick(R.id.btn_reg)
    public void onRegClick() {
        //1.Если ошибок нет, то запускаем загрузчик для входа
        if (mCbLicense.isChecked()) {
            if (AppUtils.isValidPhone(mPhone.getText().toString())) {
                phone = "7" + AppUtils.digitsOf(mPhone.getText().toString());
                AppState.setSecretKey(phone);
                getLoaderManager().restartLoader(R.id.sign_in_loader, null, this);
            } else {//2.Иначе показываем ошибку
                mUnderLine.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
                phoneError = true;
            }
        } else {
            mCbError.setBackgroundColor(getResources().getColor(R.color.et_underline_error));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_enter;
    }

    /**
     * Создание загрузчика по его идентификатору
     */
    @Override
    public Loader<BaseResponse> onCreateLoader(int loaderID, Bundle args) {
        // Each known id shows progress before returning its loader; an unknown id returns null and
        // leaves the views unchanged.
        switch (loaderID) {
            case R.id.sign_in_loader://Единый вход
                showProgress();
                return new SignInLoader(getActivity(), phone, "sing_in_form");
            case R.id.submit_captcha_loader://Отправка кода с изображения
                showProgress();
                return new CaptchaLoader(getActivity(), phone, captchaCode);
            case R.id.submit_sms_code_loader://Отправка кода из смс
                showProgress();
                return new SmsCodeLoader(getActivity(), phone, smsCode);
            default:
                return null;
        }
    }

    /**
     * Обработка результатов
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        final BaseResponse baseResponse = (BaseResponse) data;

        lastLoaderId = loader.getId();
        response = baseResponse;

        // EnterShowContentRunnable is posted to the UI thread for every result, including a null
        // one.
        getActivity().runOnUiThread(new EnterShowContentRunnable(this));

        // A null response only shows a toast; no loader is destroyed in this branch.
        if (response == null) {
            Toast.makeText(getActivity(), "Ошибка сервера", Toast.LENGTH_LONG).show();
        } else {
            if (lastLoaderId != 0) {
                switch (lastLoaderId) {
                    case R.id.sign_in_loader:
                        // Sign-in states not listed here only lead to the destroyLoader call
                        // below.
                        switch (response.getStateInt(getActivity())) {
                            case 103:
                            case 104:
                                // States 103 and 104 open registration with the fixed string
                                // "9999999999", then finish the activity.
                                RegActivity.startWithPhone(getActivity(), "9999999999");
                                getActivity().finish();
                                break;
                            case 9:
                                getActivity().finish();
                                // Passes the raw field text, not the "7"-prefixed phone value.
                                RegActivity.startWithPhone(getActivity(), mPhone.getText().toString());
                                break;
                            case 1:
                            case 2:
                            case 3:
                                NotificationDialog.show(getActivity(), getFragmentManager(),
                                        response.getNotificationName(), response.getUrlImageCaptcha());
                                break;
                        }
                        // The handled loader is destroyed so its result is not delivered again,
                        // and the next restart builds a new one.
                        getLoaderManager().destroyLoader(R.id.sign_in_loader);
                        break;
                    case R.id.submit_captcha_loader:
                        switch (response.getStateInt(getActivity())) {
                            case 103:
                                RegActivity.startWithPhone(getActivity(), "9999999999");
                                getActivity().finish();
                                break;
                            case 106:
                                getActivity().finish();
                                // State 106 opens PhoneAuthActivity with the raw field text under
                                // "PhoneAuth" and the current time in milliseconds under "time".
                                Intent intent = new Intent(getActivity(), PhoneAuthActivity.class);
                                intent.putExtra("PhoneAuth", mPhone.getText().toString());
                                intent.putExtra("time", System.currentTimeMillis());
                                startActivity(intent);
                                break;
                            // States 2, 4 and 5 show the dialog and also start the SMS retriever.
                            case 2:
                            case 4:
                            case 5:
                                NotificationDialog.show(getActivity(), getFragmentManager(),
                                        response.getNotificationName(), response.getUrlImageCaptcha());

                                Activity activity = getActivity();
                                // The task's outcome goes to EnterSmsRetrieverSuccessListener or
                                // EnterSmsRetrieverFailureListener, both attached on the main thread and given this
                                // fragment.
                                Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
                                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new EnterSmsRetrieverSuccessListener(this));
                                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new EnterSmsRetrieverFailureListener(this));
                                break;
                            case 104:
                                RegActivity.startWithPhone(getActivity(), "9999999999");
                                getActivity().finish();
                                break;
                        }

                        getLoaderManager().destroyLoader(R.id.submit_captcha_loader);
                        break;
                    case R.id.submit_sms_code_loader:
                        switch (response.getStateInt(getActivity())) {
                            case 2:
                            case 6:
                                NotificationDialog.show(getActivity(), getFragmentManager(),
                                        response.getNotificationName(), response.getUrlImageCaptcha());
                                break;
                            case 103:
                            case 104:
                                RegActivity.startWithPhone(getActivity(), "9999999999");
                                getActivity().finish();
                                break;
                            case 77:
                                // State 77 posts EnterFinishRunnable to the UI thread.
                                getActivity().runOnUiThread(new EnterFinishRunnable(this));
                                break;
                        }
                        getLoaderManager().destroyLoader(R.id.submit_sms_code_loader);
                        break;

                }
            }
        }
    }

    /**
     * Сброс данных загрузчика
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onCaptchaSubmit(StringArg captchaCodeEvent) {
        // The code is stored first because the restarted loader reads captchaCode when it is
        // created.
        captchaCode = captchaCodeEvent.text;
        getLoaderManager().restartLoader(R.id.submit_captcha_loader, null, this);
    }

    @Subscribe
    public void onSmsCodeSubmit(StringArgText smsCodeEvent) {
        // Same order for the SMS step: smsCode is set before submit_sms_code_loader is rebuilt.
        smsCode = smsCodeEvent.text;
        getLoaderManager().restartLoader(R.id.submit_sms_code_loader, null, this);
    }

    /**
     * Показываем анимацию загрузки данных
     */
    public final void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the content's layout space while the progress view shows.
        mContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The mask takes ten digits in groups of 3, 3, 2 and 2, and the listener gets isCorrect
        // for whether the input fills the mask.
        MaskedTextChangedListener telephoneMask = new MaskedTextChangedListener("[000][000][00][00]", true,
                mPhone,
                null,
                new MaskedTextChangedListener.ValueListener() {
                    @Override
                    public void onTextChanged(boolean isCorrect, String telephoneString) {
                        // A complete input clears the error colour only if one is set; an
                        // incomplete input sets the error colour on every change.
                        if (isCorrect) {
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

        // The same mask object serves as text watcher and focus listener.
        mPhone.addTextChangedListener(telephoneMask);
        mPhone.setOnFocusChangeListener(telephoneMask);
        // The registration-finished flag is cleared each time this fragment's activity is created.
        AppState.setRegistrationFinished(false);

        // LinkMovementMethod makes links in the license text respond to taps.
        mLicense.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
