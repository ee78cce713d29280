package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.util.EventBus;
import app.zallalio.R;

/**
 * Base of the app's screens: shows a fragment in R.id.fr_container, sets the toolbar as the action
 * bar, and keeps the activity on the event bus while it is started so its @Subscribe methods run.
 */
public class LocationActivity extends AppCompatActivity {

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();

        fragmentManager.beginTransaction()
                .replace(R.id.fr_container, fragment)
                .commit();
    }

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.bus.register(this);
    }

    @Override
    public void onStop() {
        EventBus.bus.unregister(this);
        super.onStop();
    }
}
