/*
 * Shows a CompanyAdsFragment under a toolbar, fed with the id, secret, from_ad flag and name that
 * startWithAd packs into the intent. onCreate binds the toolbar, forwards all intent extras to the
 * fragment as arguments and sets a back-arrow icon with the title "INIT". Each onResume then
 * attaches, 200 ms later, a navigation listener that sends arrow taps to onBackPressed.
 */
package ru.zallalio.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.LocationActivity;
import app.ui.ToolbarHost;

import ru.zallalio.fragment.company.CompanyAdsFragment;

public class FromFooterAd extends LocationActivity implements ToolbarHost {





    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * The four values go in as extras under id, secret, from_ad and name; onCreate passes the
     * whole bundle on unchanged.
     */
    public static void startWithAd(Context context, long id, String secret,boolean fromAd,String name) {
        Bundle extras = new Bundle();
        extras.putLong("id", id);
        extras.putString("secret", secret);
        extras.putBoolean("from_ad", fromAd);
        extras.putString("name", name);
        Intent starter = new Intent(context, FromFooterAd.class);
        starter.putExtras(extras);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_title_fragment);
        ButterKnife.bind(this);

        Fragment fragment = new CompanyAdsFragment();
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);

        // Иконка навигации (ресурс drawable)
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        mToolbar.setTitle("INIT");
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new Handler on the main thread each resume; setNavigationOnClickListener replaces any
        // earlier listener, so repeated resumes do not stack listeners.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Этот блок кода выполнится через 200 мс
                if (mToolbar != null) {
                    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            }
        }, 200);
    }

}
