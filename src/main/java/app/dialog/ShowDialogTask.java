/*
 * A Runnable that shows an AlarmDialog with the given message. On run it switches to the
 * activity's UI thread, waits 100 ms on the main looper, then shows the fragment under
 * AlarmDialog's class-name tag and raises AlarmDialog.openCount, which AlarmDialog's onDismiss
 * lowers. Unlike the show helpers of the other dialogs, it checks neither the counter nor the tag,
 * so each run adds another dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ShowDialogTask implements Runnable
{
    public final Activity activity;
    public final String message;
    public final FragmentManager manager;

    public ShowDialogTask(Activity activity, String message, FragmentManager manager)
    {
        this.activity = activity;
        this.message = message;
        this.manager = manager;
    }

    @Override
    public void run()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Bundle params = new Bundle();
                        DialogFragment alarmDialog = new AlarmDialog();

                        params.putString("message", message);
                        alarmDialog.setArguments(params);
                        alarmDialog.show(manager, AlarmDialog.class.getName());

                        AlarmDialog.openCount++;
                    }
                }, 100);
            }
        });
    }
}
