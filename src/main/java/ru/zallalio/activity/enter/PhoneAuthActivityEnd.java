/*
 * Finishes a phone login: the activity takes a token from the PhoneAuthToken extra, runs a
 * PhoneAuthLoader with it, and picks the next screen from the numeric state of the returned
 * BaseResponse. onCreate restarts the loader, onCreateLoader builds it for the phone_auth_token
 * id, and onLoadFinished records the id and response before routing. State 13 logs the user out
 * and returns to EnterActivity, states 104, 103 and 9 open RegActivity with a phone value, and 77
 * runs a PhoneAuthRedirect on the UI thread.
 */
package ru.zallalio.activity.enter;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.widget.Toast;

import app.zallalio.R;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import app.network.load.PhoneAuthLoader;
import app.ui.auth.PhoneAuthRedirect;

import app.util.AppState;

import ru.zallalio.api.response.BaseResponse;

public class PhoneAuthActivityEnd extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Id of the loader that last delivered a result; 0 until onLoadFinished runs.
     */
    public int mLoaderId = 0;
    public BaseResponse mLastResponse;
    /**
     * Keeps "error" only when the intent has no extras, in which case no loader is started; with
     * extras but no PhoneAuthToken key it becomes null.
     */
    public String authToken = "error";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_launcher);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            authToken = (String) extras.get("PhoneAuthToken");
            // restartLoader starts a new request on every creation instead of reusing an earlier
            // result under the same id.
            getLoaderManager().restartLoader(R.id.phone_auth_token, null, this);
        }
    }

    @Override
    public Loader<BaseResponse> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.phone_auth_token:
                // Only phone_auth_token is requested by this activity, so the null return below is
                // not reached from onCreate.
                return new PhoneAuthLoader(this, "8888888888", authToken, "sms_code_phone_form");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        final int id = loader.getId();
        mLoaderId = id;
        mLastResponse = baseResponse;

        // A null response shows a toast and returns before destroyLoader, so the loader is kept.
        if (mLastResponse == null) {
            Toast.makeText(this, "Ошибка сервера phone", Toast.LENGTH_LONG).show();
            return;
        }

        if (id == 0) return;

        switch (id) {
            case R.id.phone_auth_token:
                // States other than the five listed cause no navigation; the loader is still
                // destroyed below.
                switch(mLastResponse.getStateInt(this)) {

                    case 13:
                        AppState.setLoggedIn(false);
                        EnterActivity.start(this);
                        this.finish();
                        break;
                    case 104:
                        RegActivity.startWithPhone(this, "9999999999");
                        this.finish();
                        break;
                    case 103:
                        RegActivity.startWithPhone(this, "9999999999");
                        this.finish();
                        break;
                    case 9:
                        // Регистрация по телефону
                        RegActivity.startWithPhone(this, "8888888888");
                        this.finish();
                        break;
                    case 77:
                        // Unlike the other cases, the activity is not finished here.
                        this.runOnUiThread(new PhoneAuthRedirect(this));
                        break;
                }
                // Runs after every state, handled or not, so this loader does not redeliver the
                // same response.
                getLoaderManager().destroyLoader(R.id.phone_auth_token);
                break;
        }
    }

    @Override
    @Subscribe
    public void onLoaderReset(Loader loader) {

    }



}
