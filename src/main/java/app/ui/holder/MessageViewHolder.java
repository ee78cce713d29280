/*
 * Caches the title, message, time, count and icon views of a message row, found once by id when
 * the holder is created.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zallalio.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public TextView titleView;
    public TextView messageView;
    public TextView timeView;
    public TextView countView;
    public ImageView iconView;

    /**
     * A missing id leaves that field null; a mismatched view type makes the cast throw.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        messageView = (TextView) itemView.findViewById(R.id.tv_message);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
    }
}
