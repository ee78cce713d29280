package ru.zallalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.util.EventBus;
import app.model.value.StringArgTitle;

/**
 * Receives the SMS that the SMS Retriever started by EnterFragment, RegFragment and PhoneAuthActivity
 * hands over, and posts the code in it (its first run of 4 to 8 digits) as StringArgTitle, which
 * NotificationDialog and PhoneAuthActivity wait for.
 */
public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS || message == null) return;
        Matcher code = Pattern.compile("\\d{4,8}").matcher(message);
        if (code.find()) EventBus.post(new StringArgTitle(code.group()));
    }
}
