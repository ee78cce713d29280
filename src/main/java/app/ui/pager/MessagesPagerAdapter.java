package app.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;
import android.content.Context;

import app.zallalio.R;

import ru.zallalio.fragment.main.messages.AdMessagesFragment;
import ru.zallalio.fragment.main.messages.MessagesFragment;

/**
 * Adapter for the action and service message tabs
 */
public class MessagesPagerAdapter extends FragmentPagerBase {
    public Context context;

    public MessagesPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.mes_action);
            case 1:
                return context.getString(R.string.mes_service);
        }
        return "";

    }

    /**
     * Actions tab is AdMessagesFragment, service tab is MessagesFragment, both without arguments.
     * Other positions give null; getCount() returns 2 to match.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AdMessagesFragment();
            case 1:
                return new MessagesFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
