package ru.zallalio.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.zallalio.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.LocationActivity;
import app.ui.ToolbarHost;
import app.util.AppState;

import ru.zallalio.fragment.main.messages.MessagesSenderFragment;

public class MessagesSenderActivity extends LocationActivity implements ToolbarHost {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * The sender string goes in the "sender" extra. onCreate forwards all extras to the fragment
     * and shows the sender in the toolbar title.
     */
    public static void start(Context context, String sender) {
        Bundle params = new Bundle();
        params.putString("sender", sender);

        Intent intent = new Intent(context, MessagesSenderActivity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Stores the moment of leaving under "BackPressedTime" in the "app_state" preferences
        // before the activity closes.
        Long backPressedTime = System.currentTimeMillis();

        SharedPreferences prefs = AppState.context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("BackPressedTime", backPressedTime);
        editor.apply();
        // Both extras are overwritten with false, so later reads of this intent no longer find a
        // sender string.
        getIntent().putExtra("sender", false);
        getIntent().putExtra("startMessagesSender", false);
        finish();
        // This runs after finish(), which only schedules the close.
        UpdateMessagesCount.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_title_fragment);
        ButterKnife.bind(this);

        Fragment fragment = new MessagesSenderFragment();
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);

        Bundle arguments = getIntent().getExtras();
        // Without extras the toolbar keeps the title from the layout.
        if(arguments!=null) {
            mToolbar.setTitle(getResources().getString(R.string.messages) + ": "+arguments.getString("sender"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached 200 ms after resume. The null check covers the field being null
        // by the time the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mToolbar!=null)
                    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toolbar navigation takes the same path as Back, so it also records
                            // the time.
                            onBackPressed();
                        }
                    });
            }
        }, 200);
    }
}
