/*
 * Asks the user to confirm an action in the shared popup layout. Yes posts a ConfirmEvent on the
 * app's event bus for whichever subscriber is registered, and Cancel only closes the dialog. The
 * static show method refuses while shownCount is above zero or a fragment with this class's tag
 * exists. It raises the counter before queuing the work, and onDismiss lowers it. Showing passes
 * through the main looper, then runOnUiThread, then a 100 ms delay before the fragment
 * transaction.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zallalio.R;

import app.core.event.ConfirmEvent;

import app.core.util.EventBus;

public class ConfirmDialog extends DialogFragment {

    public AlertDialog.Builder builder;
    /**
     * Counter of requested or open confirm dialogs, shared by all instances.
     */
    public static int shownCount;

    public static void show(final Activity activity, final FragmentManager manager, final String message) {
        // Both checks are needed. The counter covers the time between this call and the delayed
        // show, when the tag lookup still finds nothing. The tag lookup covers a dialog already
        // held by the manager that the counter does not count.
        if (shownCount <= 0 && manager.findFragmentByTag(ConfirmDialog.class.getName()) == null) {
            shownCount++;
            // Posting defers the show even when called on the main thread, so it never runs inside
            // the caller's current callback.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog appears 100 ms after reaching the UI thread; shownCount
                            // rose in show already, so a second call meanwhile does nothing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle params = new Bundle();
                                    DialogFragment df = new ConfirmDialog();
                                    params.putString("message", message);
                                    df.setArguments(params);
                                    df.show(manager, ConfirmDialog.class.getName());
                                }
                            }, 100);
                        }
                    });
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getActivity());
        View contentLayout = getActivity().getLayoutInflater().inflate(R.layout.w_popup, null);
        View titleLayout = getActivity().getLayoutInflater().inflate(R.layout.w_popup_title, null);
        builder.setView(contentLayout);
        builder.setCustomTitle(titleLayout);
        ImageView captchaImageView = contentLayout.findViewById(R.id.iv_captcha);
        ImageView iconView = titleLayout.findViewById(R.id.iv_icon);
        TextView tv_message = contentLayout.findViewById(R.id.tv_message);
        TextView titleView = titleLayout.findViewById(R.id.tv_title);
        EditText captchaField = contentLayout.findViewById(R.id.et_captcha);
        CheckBox checkBox = contentLayout.findViewById(R.id.cb);
        captchaImageView.setVisibility(View.GONE);
        captchaField.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        tv_message.setText(getArguments().getString("message"));
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_confirm));
        titleView.setText(getString(R.string.submit));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The subscriber decides what is confirmed; MessageFormFragment, for one, deletes
                // its messages or actions on this event.
                EventBus.post(new ConfirmEvent());
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with the increment in show, reopening the guard for the next call.
        shownCount--;
        super.onDismiss(dialog);
    }
}
