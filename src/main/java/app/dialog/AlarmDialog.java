/*
 * Shows a fixed alert popup with an alarm icon, an alarm title, the text passed under the
 * "message" argument and one OK button. It reuses the shared popup layouts and hides their captcha
 * image, captcha field and checkbox. ShowDialogTask raises the static counter after showing the
 * dialog, and onDismiss lowers it.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zallalio.R;

public class AlarmDialog extends DialogFragment
{
    public AlertDialog.Builder builder;
    /**
     * Count of open alarm dialogs, shared by all instances and changed on the main thread only.
     */
    public static int openCount;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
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

        iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_alarm));

        titleView.setText(getString(R.string.alarm));

        // The listener is empty because AlertDialog closes itself on a button press, which then
        // runs onDismiss.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Balances the increment ShowDialogTask makes after showing.
        openCount--;

        super.onDismiss(dialog);
    }
}
