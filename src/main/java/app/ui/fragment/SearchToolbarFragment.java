/*
 * Adds to the toolbar base a menu navigation icon, an optional title and, when hasSearch returns
 * true, a search view that posts every text change to the event bus. The options menu is rebuilt
 * from main_search on each creation, and its settings item posts a SearchRequest carrying
 * getSearchText. Subclasses override getTitleRes, hasSearch and getSearchText to configure it.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.drawer.DrawerItem;
import app.model.value.DrawerIconClickEvent;
import app.model.value.SearchQueryArg;
import app.model.value.SearchRequest;
import app.core.util.EventBus;
import app.zallalio.R;

/**
 * Фрагмент с тулбаром и, если {@link #hasSearch()} вернул true, строкой поиска.
 */
public class SearchToolbarFragment extends BaseToolbarFragment {

    /**
     * Posts a new DrawerIconClickEvent per click; attached in onResume after a delay and removed in
     * onPause.
     */
    public final View.OnClickListener navigationClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Клик по иконке тулбара
                    EventBus.post(new DrawerIconClickEvent());
                }
            };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the base has fetched the toolbar, so the null checks below see its final
        // value.
        super.onActivityCreated(savedInstanceState);

        if (null != toolbar) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        }

        // A title resource id of 0, or no toolbar, leaves the title unchanged.
        if (null != toolbar && 0 != getTitleRes()) {
            toolbar.setTitle(getTitleRes());
        }
        if (null != toolbar && hasSearch()) {
            // Inflating adds the search items to whatever the toolbar menu already holds.
            toolbar.inflateMenu(R.menu.search);
            toolbar.getMenu().findItem(R.id.action_search).setVisible(true);
            // The menu resource must declare the AndroidX SearchView as the action view, or this
            // cast throws.
            SearchView sv = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
            // Only the text change posts, sending a SearchQueryArg with the query; both callbacks
            // return false.
            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets the SearchView carry out its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Every keystroke, including clearing to an empty string, posts a new event
                    // without debouncing.
                    EventBus.post(new SearchQueryArg(query));
                    return false;
                }
            });
        } else {
            try{
                toolbar.getMenu().findItem(R.id.action_search).setVisible(false);
            }catch (Exception ignored){
                // пункта поиска может не быть в меню
            }
        }

    }

    public String getSearchText() {
        throw new NullPointerException();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops repeated menu creation from stacking duplicate items, including any
        // the activity added.
        menu.clear();
        inflater.inflate(R.menu.main_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item posts a SearchRequest for SEARCH_AD and consumes the click; other
        // items fall through.
        if (item.getItemId() == R.id.settings) {
            // Отправляем запрос поиска с текущим текстом
            EventBus.post(new SearchRequest(DrawerItem.SEARCH_AD, getSearchText()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getTitleRes() {
        throw new NullPointerException();
    }

    /**
     * Defaults to no search bar; subclasses return true to get the search menu and text listener.
     */
    public boolean hasSearch() {
        return false;
    }

    @Override
    public void onPause() {
        if (null != toolbar) {
            // Removing the listener stops taps on a paused fragment from posting drawer events.
            toolbar.setNavigationOnClickListener(null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Taps in the first 200 ms after resuming post nothing, because no listener is set yet.
        new Handler()
            .postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delayed run fires, not when it was posted.
                    if (null != toolbar) {
                        toolbar.setNavigationOnClickListener(navigationClickListener);
                    }
                }
            }, 200L)
        ;
    }
}
