/*
 * Base for fragments that inflate their layout from getLayoutRes, bind views with ButterKnife,
 * borrow the toolbar from the hosting activity and stay registered on the event bus from onStart
 * to onStop. The toolbar field is filled in onActivityCreated, so subclasses must not expect it
 * earlier.
 */
package app.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.ui.LocationActivity;
import app.ui.ToolbarHost;
import app.core.util.EventBus;

import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Базовый класс фрагментов, использующих {@link Toolbar}.
 */
public class BaseToolbarFragment extends Fragment {

    public Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (0 == getLayoutRes()) {
            view = null;
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutRes(), container, false);
        }

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement ToolbarHost or this cast throws; a null toolbar skips
        // the action bar setup below.
        toolbar = ((ToolbarHost) getActivity()).getToolbar();

        if (null != toolbar) {
            // Any exception while installing the toolbar as the action bar is swallowed, leaving
            // the options menu disabled.
            try {
                AppCompatActivity activity = (LocationActivity) getActivity();
                // Устанавливает тулбар вместо ActionBar
                activity.setSupportActionBar(toolbar);
                if (null != activity.getSupportActionBar()) {
                    // The options menu is enabled only when an action bar exists to show it.
                    setHasOptionsMenu(true);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    
        // Subscriber methods therefore receive events only while the fragment is started.
        EventBus.bus.register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration made after super.onStart.
        EventBus.bus.unregister(this);
    
        super.onStop();
    }

    /**
     * Возвращает id разметки фрагмента.
     *
     * Если возвращается 0, {@link #onCreateView} не создаёт разметку и возвращает <code>null</code>.
     *
     * @return id разметки или 0.
     */
    public int getLayoutRes() {
        throw new NullPointerException();
    }
}
