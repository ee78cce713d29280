// Small replacement for redmadrobot's input-mask MaskedTextChangedListener, because input-mask-android is
// not served. Format: "[...]" holds input slots ('0' a required digit, '9' an optional digit), any other
// character is a fixed character that is shown but not extracted, e.g. "[000][000][00][00]" or
// "[00].[00].[0000]". The listener reformats the field on every change and reports to its ValueListener
// whether every required slot is filled and the extracted digits.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final String format;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private String afterText = "";

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.format = format;
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    /** The format with each slot shown as '0', e.g. "00.00.0000". */
    public String placeholder() {
        StringBuilder out = new StringBuilder();
        boolean inSlots = false;
        for (char c : format.toCharArray()) {
            if (c == '[' || c == ']') inSlots = c == '[';
            else out.append(inSlots ? '0' : c);
        }
        return out.toString();
    }

    /**
     * Returns {formatted text, extracted digits, "1" when every required slot is filled}. With autocomplete
     * the fixed characters that follow the last typed digit are added as well.
     */
    private String[] apply(String text, boolean autocomplete) {
        StringBuilder formatted = new StringBuilder(), extracted = new StringBuilder(), pending = new StringBuilder();
        int pos = 0;
        boolean inSlots = false, filled = true, exhausted = false;
        for (char c : format.toCharArray()) {
            // Braces have no meaning here, unlike the real library, which uses {…} for fixed
            // characters that do go into the extracted value.
            if (c == '[' || c == ']') {
                inSlots = c == '[';
            } else if (inSlots) {
                while (pos < text.length() && !Character.isDigit(text.charAt(pos))) pos++;
                if (pos < text.length()) {
                    formatted.append(pending).append(text.charAt(pos));
                    extracted.append(text.charAt(pos++));
                    pending.setLength(0);
                } else {
                    exhausted = true;
                    if (c == '0') filled = false;
                }
            } else if (!exhausted) {
                if (pos < text.length() && text.charAt(pos) == c) pos++;
                pending.append(c);
            }
        }
        if (autocomplete) formatted.append(pending);
        return new String[]{formatted.toString(), extracted.toString(), filled ? "1" : ""};
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean deletion = before > 0 && count == 0;
        String[] result = apply(s.toString(), autocomplete && !deletion);
        afterText = result[0];
        if (valueListener != null) valueListener.onTextChanged(!result[2].isEmpty(), result[1]);
    }

    @Override
    public void afterTextChanged(Editable edit) {
        field.removeTextChangedListener(this);
        edit.replace(0, edit.length(), afterText);
        // the field's input filters may have dropped some of it
        field.setSelection(edit.length());
        field.addTextChangedListener(this);
        if (listener != null) listener.afterTextChanged(edit);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (autocomplete && hasFocus) {
            String[] result = apply(field.getText().toString(), true);
            field.setText(result[0]);
            field.setSelection(field.getText().length());
            if (valueListener != null) valueListener.onTextChanged(!result[2].isEmpty(), result[1]);
        }
    }
}
