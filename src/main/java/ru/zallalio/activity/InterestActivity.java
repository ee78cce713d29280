/*
 * Hosts InterestFragment under a toolbar and passes the launch extras, need_back included, as
 * fragment arguments. A result code of 7 from an activity it started is passed up to its own
 * caller before it closes. Back works only while the shown fragment allows it.
 */
package ru.zallalio.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.ToolbarHost;
import app.ui.LocationActivity;

import ru.zallalio.fragment.InterestFragment;

public class InterestActivity extends LocationActivity implements ToolbarHost {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public static void launch(Context context, boolean needBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_back", needBack);
        Intent intent = new Intent(context, InterestActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 7 is forwarded and this activity finished, so a chain of screens opened from here
        // can close back to the caller together.
        if (resultCode == 7) {
            setResult(7);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless the fragment in fr_container is an InterestFragment whose
        // needBack is true.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.fr_container);
            if (fragment instanceof InterestFragment && ((InterestFragment) fragment).needBack) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_interest);
        ButterKnife.bind(this);
        Fragment fragment = new InterestFragment();
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
        this.mToolbar.setTitle(R.string.interest);
    }
}
