/*
 * Shows a notification looked up by the "name" argument: its header, its message, an optional icon
 * URL, an optional checkbox and up to two buttons, with an optional captcha image and code field.
 * The positive button posts the typed code on the event bus, as StringArg for the captcha
 * notification or StringArgText for the SMS code notification. It may also open the overlay
 * permission settings and store the checkbox state under a key chosen by the notification's name.
 * While started, the fragment is subscribed to the bus. A StringArgTitle event fills the code
 * field and, the first time, schedules vanisher to close the dialog 500 ms later and post the
 * code. Through show, openCount and a tag lookup allow one instance at a time.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zallalio.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;
import com.squareup.otto.Subscribe;

import app.model.value.StringArg;
import app.model.value.StringArgText;
import app.model.value.StringArgTitle;

import app.util.AppState;
import app.core.util.EventBus;

import ru.zallalio.model.Notification;

public class NotificationDialog extends DialogFragment
{
    public AlertDialog.Builder builder;
    /**
     * Open instance count. show raises it only after dialog.show returns without throwing, and
     * onDismiss lowers it.
     */
    public static int openCount;

    /**
     * Bound to the looper of the thread that creates the fragment; vanisher runs on it.
     */
    public Handler handler = new Handler();
    /**
     * Auto-submit path: closes the dialog and forwards the last received code as StringArgText,
     * the same event the positive button posts for the SMS code notification.
     */
    public Runnable vanisher = new Runnable()
    {
        @Override
        public void run()
        {
            dismiss();

            EventBus.post(new StringArgText(receivedCode));
        }
    };
    /**
     * A field so that onCodeReceived can fill it; it is null until onCreateDialog runs.
     */
    public EditText captchaField;

    /**
     * True until the first code event arrives, so only that event schedules vanisher; later events
     * only update the field and receivedCode.
     */
    public boolean awaitingCode = true;
    /**
     * Read by vanisher when it runs. If a second code arrives within the 500 ms, the newer one is
     * posted.
     */
    public String receivedCode;

    public static void show(final Activity activity,
                            final FragmentManager manager,
                            final String name,
                            final String captchaUrl)
    {
        // Skips the request while an instance is counted open or one is already registered under
        // this class's tag.
        if (openCount <= 0 && manager.findFragmentByTag(NotificationDialog.class.getName()) == null)
        {
            // Posted, not run at once: callers are in onLoadFinished on the main thread, where a
            // fragment transaction is refused.
            new Handler(Looper.getMainLooper()).post(() -> {
                try
                {
                    Bundle params = new Bundle();

                    params.putString("name", name);
                    params.putString("captcha_url", captchaUrl);

                    DialogFragment dialog = new NotificationDialog();

                    dialog.setArguments(params);
                    dialog.show(manager, NotificationDialog.class.getName());

                    NotificationDialog.openCount++;
                }
                catch (Exception e)
                {
                    e.getLocalizedMessage();
                }
            });
        }
    }

    /**
     * Delivered only while registered, between onStart and onStop.
     */
    @Subscribe
    public void onCodeReceived(StringArgTitle event)
    {
        captchaField.setText(event.title);

        receivedCode = event.title;

        if (awaitingCode)
        {
            // Removing first keeps at most one vanisher pending.
            handler.removeCallbacks(vanisher);
            handler.postDelayed(vanisher, 500);

            awaitingCode = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Neither the captcha nor the icon is cached on disk, so each dialog fetches its images
        // again.
        final DiskCacheStrategy strategy = DiskCacheStrategy.NONE;

        Bundle args = getArguments();
        final String captchaUrl = args.getString("captcha_url");
        final String name = args.getString("name");
        // name must resolve to a notification, since its getters are called below with no
        // alternative path.
        final Notification notification = Notification.getByName(name);

        builder = new AlertDialog.Builder(getActivity());

        View contentLayout = getActivity().getLayoutInflater().inflate(R.layout.w_popup, null);
        View titleLayout = getActivity().getLayoutInflater().inflate(R.layout.w_popup_title, null);

        builder.setView(contentLayout);
        builder.setCustomTitle(titleLayout);
        builder.setCancelable(false);

        final ImageView captchaImageView = contentLayout.findViewById(R.id.iv_captcha);
        ImageView iconView = titleLayout.findViewById(R.id.iv_icon);
        TextView tv_message = contentLayout.findViewById(R.id.tv_message);
        TextView titleView = titleLayout.findViewById(R.id.tv_title);
        captchaField = contentLayout.findViewById(R.id.et_captcha);
        final CheckBox checkBox = contentLayout.findViewById(R.id.cb);

        // The checkbox shows only when this status is 1. The click handler tests the same status
        // before storing the checkbox state.
        int cbStatus = notification.getCheckboxStatus();

        checkBox.setVisibility(cbStatus == 1 ? View.VISIBLE : View.GONE);

        // The captcha image shows only when a URL was passed.
        captchaImageView.setVisibility(!TextUtils.isEmpty(captchaUrl) ? View.VISIBLE : View.GONE);

        // The code field shows for any captcha, and also for the SMS code notification, which has
        // no image but needs typed input.
        if (!TextUtils.isEmpty(captchaUrl) || TextUtils.equals("notification_sms_code", name))
        {
            captchaField.setVisibility(View.VISIBLE);
        }
        else
        {
            captchaField.setVisibility(View.GONE);
        }

        tv_message.setText(notification.getMessage());

        if (!TextUtils.isEmpty(captchaUrl))
        {
            RequestManagerRetriever retriever = RequestManagerRetriever.get();

            // Fails fast when the fragment is not attached, since both branches below need the
            // fragment or its activity.
            if (getActivity() == null)
            {
                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
            }

            RequestManager requestManager;

            // Bind the image request to this fragment when possible, else to the application context
            if (!Util.isOnBackgroundThread() && Build.VERSION.SDK_INT >= 17)
            {
                // The manager is cached in a fragment added to this fragment's child fragment
                // manager, so later requests on this fragment reuse it.
                requestManager = retriever.get(this);
            }
            else
            {
                requestManager = retriever.get(getActivity().getApplicationContext());
            }

            // Loads the captcha from captchaUrl into its image view with disk caching off.
            DrawableTypeRequest<String> request = requestManager.load(captchaUrl);
            request.diskCacheStrategy(strategy);
            request.into(captchaImageView);
        }

        // A notification without an image URL gets the built-in alarm icon instead.
        if (!TextUtils.isEmpty(notification.getImageUrl()))
        {
            DrawableTypeRequest<String> request = Glide.with(getActivity())
                    .load(notification.getImageUrl());
            request.diskCacheStrategy(strategy);
            request.into(iconView);
        }
        else
        {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_alarm));
        }

        titleView.setText(notification.getHeaderName());

        // The positive button exists only when the notification names a second button, and
        // getButton2Name gives its label.
        if (!TextUtils.isEmpty(notification.getButton2Name()))
        {
            builder.setPositiveButton(notification.getButton2Name(), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Trimmed before the comparisons below, so spaces around the stored name do
                    // not stop a match.
                    String natifName = notification.getNatifName().trim();

                    // A captcha answer is posted as StringArg, and only when an image was shown
                    // and the name argument is notification_captcha.
                    if (!TextUtils.isEmpty(captchaUrl) && TextUtils.equals(name.trim(), "notification_captcha"))
                    {
                        EventBus.post(new StringArg(captchaField.getText().toString()));
                    }

                    // An SMS code is posted as StringArgText whatever captchaUrl holds.
                    if (TextUtils.equals(name.trim(), "notification_sms_code"))
                    {
                        EventBus.post(new StringArgText(captchaField.getText().toString()));
                    }

                    // Opens the system screen for drawing over other apps when the notification
                    // concerns that permission.
                    if (TextUtils.equals(natifName, "permission_system_alert_window"))
                    {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                    }

                    if (notification.getCheckboxStatus() == 1)
                    {
                        // Two steps. First the name maps to an action number, then the number
                        // picks the preference key. A name not listed leaves action at -1, which
                        // matches no case, so nothing is stored. Example:
                        // notification_remove_bookmark gives 2, so the checkbox state goes to
                        // remove_bookmark_key.
                        int action = -1;

                        switch (natifName)
                        {
                            case "notification_bookmark":
                                action = 1;
                                break;
                            case "notification_bookmark_company":
                                action = 3;
                                break;
                            case "notification_remove_bookmark":
                                action = 2;
                                break;
                            case "notification_remove_bookmark_company":
                                action = 4;
                                break;
                            case "notification_black_list":
                                action = 0;
                                break;
                            case "notification_black_list_company":
                                action = 5;
                                break;
                            case "notification_remove_black_list_company":
                                action = 6;
                                break;
                        }

                        switch (action)
                        {
                            case 0:
                                AppState.setFlag(checkBox.isChecked(), "first_trash_key");
                                break;
                            case 1:
                                AppState.setFlag(checkBox.isChecked(), "first_bookmark_key");
                                break;
                            case 2:
                                AppState.setFlag(checkBox.isChecked(), "remove_bookmark_key");
                                break;
                            case 3:
                                AppState.setFlag(checkBox.isChecked(), "first_bookmark_company_key");
                                break;
                            case 4:
                                AppState.setFlag(checkBox.isChecked(), "remove_bookmark_company_key");
                                break;
                            case 5:
                                AppState.setFlag(checkBox.isChecked(), "first_trash_company_key");
                                break;
                            case 6:
                                AppState.setFlag(checkBox.isChecked(), "remove_trash_company_key");
                                break;
                        }
                    }
                }
            });
        }

        // The negative button, labelled by getButton1Name, only closes the dialog.
        if (!TextUtils.isEmpty(notification.getButton1Name()))
        {
            builder.setNegativeButton(notification.getButton1Name(),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
        }

        AlertDialog ad = builder.create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);

        return ad;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Balances the increment made in show.
        openCount--;

        super.onDismiss(dialog);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Subscribing here means code events sent while the dialog is stopped do not reach it.
        EventBus.bus.register(this);
    }

    @Override
    public void onStop()
    {
        // Cancels a pending auto-close so vanisher cannot dismiss a stopped fragment. awaitingCode
        // stays false, so a code event after a restart will not schedule vanisher again.
        handler.removeCallbacks(vanisher);
        EventBus.bus.unregister(this);

        super.onStop();
    }
}
