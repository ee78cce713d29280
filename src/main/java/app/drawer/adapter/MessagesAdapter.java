/*
 * Lists service messages, one row each, with the sender, a one-line preview of the HTML text, an
 * optional icon and a time formatted with the messages_time_pattern resource. Each row's look
 * depends on the sender's unread count from ServiceMessages. A row click sets that message's
 * status to 1 and opens MessagesSenderActivity for its sender.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.holder.MessageViewHolder;
import app.zallalio.R;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import ru.zallalio.activity.main.MessagesSenderActivity;
import ru.zallalio.model.ServiceMessages;

public class MessagesAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    public Activity activity;
    public List<ServiceMessages> messages;

    public MessagesAdapter(Activity activity, List<ServiceMessages> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        ServiceMessages message = messages.get(position);

        holder.titleView.setText(message.getSender());

        holder.messageView.setText(Html.fromHtml(message.getText()));
        // Single line with an end ellipsis, so longer text is cut to one line ending in an
        // ellipsis.
        holder.messageView.setSingleLine();
        holder.messageView.setEllipsize(TextUtils.TruncateAt.END);

        if (!TextUtils.isEmpty(message.getIconUrl())) {
            Glide.with(activity)
                .load(message.getIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iconView);
        }

        holder.rootView.setOnClickListener(new MessageClickListener(activity, message));

        // The count is per sender, not per message. With 3 unread, the title turns bold, the
        // background gray and the badge reads 3. With 0, the title is plain, the background white
        // and the badge hidden.
        int count = ServiceMessages.getUnreadCount(message.getSender());
        int drawableResId = 0;
        if (count > 0) {
            holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            drawableResId = R.drawable.gray_bkg;
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(Integer.toString(count));
        } else {
            holder.titleView.setTypeface(Typeface.DEFAULT);
            holder.countView.setVisibility(View.GONE);
            drawableResId = R.drawable.white_bkg;
        }

        // Set on every bind so a recycled row never keeps the other state's background.
        holder.rootView.setBackground(holder.rootView.getContext().getResources().getDrawable(drawableResId));

        DateTime date = new DateTime(message.getDateTime());
        // The formatter is built from the string resource on each bind.
        DateTimeFormatter dtfOut = DateTimeFormat.forPattern(activity.getString(R.string.messages_time_pattern));
        holder.timeView.setText(dtfOut.print(date));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.w_messages, viewGroup, false);
        return new MessageViewHolder(view);
    }

    /**
     * A non-static inner class that keeps its own activity and message for one row.
     */
    public class MessageClickListener implements View.OnClickListener {
        public Activity activity;
        public ServiceMessages message;

        public MessageClickListener(Activity activity, ServiceMessages message) {
            this.message = message;
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only the clicked message's status is changed; the sender's other messages are left
            // as they are.
            message.setStatus(1);
            MessagesSenderActivity.start(activity, message.getSender());
        }
    }
}
