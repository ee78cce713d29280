/*
 * Lists the given messages as full rows with the sender, the HTML text, a white background and a
 * time formatted by DateFormats with the messages_time_pattern resource. Binding a row sets that
 * message's status to 1, so a message is marked as soon as its row is bound.
 */
package app.drawer.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.MessageViewHolder;
import app.zallalio.R;
import app.util.DateFormats;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import ru.zallalio.model.ServiceMessages;

public class SenderMessagesAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    public Activity activity;
    public List<ServiceMessages> messages;

    public SenderMessagesAdapter(Activity activity, List<ServiceMessages> messages) {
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
        // Runs on every bind, rebinds included; messages that are never bound keep their status.
        message.setStatus(1);

        holder.titleView.setText(message.getSender());
        holder.messageView.setText(Html.fromHtml(message.getText()));
        holder.rootView.setBackground(holder.rootView.getContext().getResources().getDrawable(R.drawable.white_bkg));
        // Joda DateTime converts the stored value, and toDate then yields the java.util.Date that
        // DateFormats takes.
        Date date = new DateTime(message.getDateTime()).toDate();
        String time = DateFormats.format2(date, activity.getString(R.string.messages_time_pattern));
        holder.timeView.setText(time);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.w_messages_one_sender, viewGroup, false);
        return new MessageViewHolder(view);
    }
}
