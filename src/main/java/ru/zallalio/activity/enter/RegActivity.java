/*
 * Registration screen: it hosts a RegFragment built from the starting intent's extras, including
 * the phone passed by startWithPhone, and reads the Play install referrer to prefill a promo code.
 * onCreate binds views, shows the fragment and opens an InstallReferrerClient connection. The
 * shared referrerStateListener then reads the referrer, cuts out the utm_content value and writes
 * it into the et_promo field, or shows a toast when the referrer service is unsupported or
 * unavailable. A dropped connection is reopened by the listener, and onDestroy ends the
 * connection; back navigation finishes the screen and opens EnterActivity.
 */
package ru.zallalio.activity.enter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.ui.LocationActivity;
import app.ui.ToolbarHost;

import ru.zallalio.fragment.enter.RegFragment;

public class RegActivity extends LocationActivity implements ToolbarHost {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public InstallReferrerClient referrerClient;
    /**
     * Raw referrer string from the last successful read; null until then.
     */
    public String installReferrer;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Bound as optional by the binding class, so this may be null; the listener looks the field up
     * again with findViewById.
     */
    @BindView(R.id.et_promo)
    public EditText ed_promo;

    /**
     * The phone travels as the "phone" extra; onCreate hands all extras to RegFragment as its
     * arguments.
     */
    public static void startWithPhone(Context context, String phone) {
        Bundle extras = new Bundle();
        extras.putString("phone", phone);
        Intent starter = new Intent(context, RegActivity.class);
        starter.putExtras(extras);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // finish comes first, then EnterActivity starts; the default back behaviour is not called.
        finish();
        EnterActivity.start(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_title_fragment);
        ButterKnife.bind(this);
        Fragment fragment = new RegFragment();
        // Without extras getExtras returns null and the fragment gets no arguments.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
        mToolbar.setTitle(R.string.reg);
        // onDestroy calls endConnection on this client, so it must be built here before anything
        // can destroy the activity.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(referrerStateListener);

    }

    @Override
    public void onDestroy() {
        // Also ends a connection left open when the read failed or the service refused it.
        referrerClient.endConnection();
        super.onDestroy();
    }

    /**
     * The same listener serves onCreate and the reconnect in onInstallReferrerServiceDisconnected,
     * so every setup result is handled the same way.
     */
    public InstallReferrerStateListener referrerStateListener = new InstallReferrerStateListener() {


        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Response codes other than the three listed do nothing.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    // Overwritten when the read succeeds.
                    String referrer=" ";
                    // Connection established.
                    try {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        referrer = response.getInstallReferrer();
                        installReferrer = referrer;
                        EditText editText;
                        // The whole referrer must match, with "utm_content=" preceded by a word
                        // boundary and followed by a word character, so an empty value or one
                        // starting with a symbol is rejected.
                        final String pat = ".*\\butm_content=\\b.*";
                        if (referrer.matches(pat)) {
                            String utm_content = "utm_content=";
                            // Index just past the first "utm_content="; for "a=1&utm_content=ABC"
                            // indexOf gives 4, plus 12 gives 16, where "ABC" begins.
                            int pos_start = referrer.indexOf(utm_content) + utm_content.length();
                            if (pos_start > 10) {
                                String value = referrer.substring(pos_start);
                                // The value ends at the next parameter's "&", then at an encoded
                                // "%23". A literal "#" is searched only when "%23" starts the
                                // value, and -1 means no marker.
                                if (value.contains("&")) value = value.substring(0, value.indexOf("&"));
                                int pos_end = value.indexOf("%23");
                                if (pos_end == 0) { pos_end = value.indexOf("#");
                                }
                                // A marker at 0 or 1, or none at all, leaves the value whole;
                                // "ABC%23x" has pos_end 3 and becomes "ABC".
                                if (pos_end > 1) value = value.substring(0, pos_end);

                if (value != "") {

                                    editText = findViewById(R.id.et_promo);
                                    editText.setText(value);}
                            }
                        }
                        response.getReferrerClickTimestampSeconds();
                        response.getInstallBeginTimestampSeconds();
                        // Ends the connection right after a successful read; onDestroy ends it
                        // again.
                        referrerClient.endConnection();
                    } catch (RemoteException e) {
                        // On a RemoteException no prefill happens and the connection stays open
                        // until onDestroy.
                        e.printStackTrace();
                    }
                        break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    // API not available on the current Play Store app.
                    Toast.makeText(getApplicationContext(), "За промокодом обратитесь к тому, кто дал Вам ссылку.", Toast.LENGTH_LONG).show();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    // Connection could not be established.
                    Toast.makeText(getApplicationContext(), "За промокодом обратитесь к тому, кто дал Вам ссылку.", Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Reconnects with the same listener, so a disconnect leads to another setup callback
            // and another referrer read.
            referrerClient.startConnection(referrerStateListener);
        }
    };


}
