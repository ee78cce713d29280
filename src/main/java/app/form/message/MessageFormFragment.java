/*
 * Messages screen with tabs, whose delete menu item asks for confirmation before clearing the list
 * on the current tab. Page 0 deletes actions and page 1 deletes service messages. The choice is
 * kept in deleteAll because the answer comes back later as a ConfirmEvent on the event bus. After
 * deleting, the fragment posts a DeleteSubmitEvent.
 */
package app.form.message;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.zallalio.R;

import com.squareup.otto.Subscribe;

import app.core.event.ConfirmEvent;
import app.core.event.DeleteSubmitEvent;
import app.core.util.EventBus;

import app.ui.pager.FragmentPagerBase;
import app.ui.pager.MessagesPagerAdapter;

import app.dialog.ConfirmDialog;

import ru.zallalio.fragment.main.PagerFragmentWithCustomTabs;
import ru.zallalio.model.Advertisement;
import ru.zallalio.model.ServiceMessages;

/**
 * Фрагмент списка сообщения
 */
public class MessageFormFragment extends PagerFragmentWithCustomTabs
{
    /**
     * Set just before the confirm dialog opens and read when the ConfirmEvent arrives; true means
     * service messages, false means actions.
     */
    public boolean deleteAll;

    @Override
    public FragmentPagerBase createTabAdapter()
    {
        return new MessagesPagerAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clears items placed by other fragments so that only the delete item shows.
        menu.clear();
        inflater.inflate(R.menu.main_delete, menu);
    }

    @Subscribe
    public void onDeleteSubmit(ConfirmEvent event)
    {
        // Any ConfirmEvent reaching this subscriber triggers a delete, using whatever value
        // deleteAll last received.
        if (deleteAll)
        {
            ServiceMessages.deleteAll();
        }
        else
        {
            Advertisement.deleteActions();
        }
        // The two message lists reload and recount on this event.
        EventBus.post(new DeleteSubmitEvent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.delete:
                int pageIndex = mViewPager.getCurrentItem();

                // Example: on the second tab getCurrentItem returns 1, so deleteAll becomes true
                // and the prompt names messages. Other indexes open nothing but still consume the
                // click.
                switch (pageIndex)
                {
                    case 0:
                        deleteAll = false;

                        ConfirmDialog.show(
                                getActivity(),
                                getFragmentManager(),
                                getResources().getString(R.string.delete_actions)
                        );

                        break;
                    case 1:
                        deleteAll = true;

                        ConfirmDialog.show(
                                getActivity(),
                                getFragmentManager(),
                                getResources().getString(R.string.delete_messages)
                        );

                        break;
                    default:
                        break;
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public String getSearchText()
    {
        return "message_form";
    }

    @Override
    public int getTitleRes()
    {
        return R.string.messages;
    }
}
