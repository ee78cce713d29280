/*
 * A horizontal tab view that shows a name and a count, for one of two message counters chosen by
 * the actions flag. It takes its starting value from the model's stored counts when it is built.
 * While it is attached to a window, it is registered on the app's event bus and updates the count
 * from the matching event. The count view is hidden whenever the count is zero or less.
 */
package ru.zallalio.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import app.core.event.AdMessageCountEvent;
import app.core.event.UnreadMessageCountEvent;
import app.core.util.EventBus;

import ru.zallalio.model.Advertisement;
import ru.zallalio.model.ServiceMessages;

/**
 * Messages tab with a counter: the actions tab counts the action ads (AdMessageCountEvent), the
 * service tab the unread messages (UnreadMessageCountEvent). It listens while attached.
 */
public class TabWithCount extends LinearLayout {

    /**
     * Picks the counter for the life of the view: true means the action-ad count, false means the
     * unread service-message count.
     */
    public final boolean actions;
    public final TextView nameView;
    public final TextView countView;

    public TabWithCount(Context context, boolean actions) {
        super(context);
        this.actions = actions;
        setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        countView = new TextView(context);
        // Twelve pixels of left padding keep the count apart from the name.
        countView.setPadding(12, 0, 0, 0);
        addView(nameView);
        addView(countView);
        // The lists post their counts when they resume, which can be before this tab exists.
        setCount(actions ? Advertisement.getToMessageListCount() : ServiceMessages.getUnreadCount());
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setCount(int count) {
        countView.setText(Integer.toString(count));
        // A count of 0 or below removes the view from layout. For example, setCount(0) sets the
        // text to "0" but shows nothing.
        countView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    @Subscribe
    public void onAdMessageCount(AdMessageCountEvent event) {
        // Both subscribers get every event of their type, so each one drops the events that belong
        // to the other kind of tab.
        if (actions) setCount(event.count);
    }

    @Subscribe
    public void onUnreadMessageCount(UnreadMessageCountEvent event) {
        if (!actions) setCount(event.count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration only lasts while the view is attached, so a detached tab misses events and
        // relies on the constructor's seed for its value.
        EventBus.bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detaches, so no event reaches a view that is leaving
        // the window.
        EventBus.bus.unregister(this);
        super.onDetachedFromWindow();
    }
}
