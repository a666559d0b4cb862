/*
 * Limits an EditText to an amount. On each change it keeps only digits and separators, cuts
 * decimals after two places, appends an optional suffix and places the cursor. previousText holds
 * the last accepted text, which is put back when the input has more than one separator.
 */
package net.valmeria.mobile.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberFormatTextWatcher implements TextWatcher {
    private EditText editText;
    private String previousText = "";
    private String suffix = null;

    /** Constructor */
    public NumberFormatTextWatcher(EditText editText) {
        this(editText, null);
    }

    public NumberFormatTextWatcher(EditText editText, String suffix) {
        this.editText = editText;
        this.suffix = suffix;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // detach while editing to avoid recursive calls
        editText.removeTextChangedListener(this);

        // Counts commas and dots together on the raw text, so "1.000,5" fails.
        boolean hasValidInput = hasAtMostOneSeparator(s);

        // Example with suffix "EUR" and text "12.345 EUR": stripping gives "12.345", num is 2 and
        // lastPos is 5, so the text is cut to "12.34" and shown as "12.34 EUR".
        if (!s.toString().equals(previousText) && hasValidInput) {
            // remove all non-number characters but keep commas and dots
            String string = s.toString().replaceAll("[^\\d.,]", "");

            int lastPos = string.length() - 1;

            int num = Math.max(string.lastIndexOf("."),
                    string.lastIndexOf(","));

            if (num != -1) {
                // keep at most two digits after the separator
                if (num + 2 < lastPos) {
                    string = string.substring(0, num + 3);
                }
            }

            String formattedString;
            if (!TextUtils.isEmpty(suffix)) {
                formattedString = String.format("%s %s", string, suffix);
            } else {
                formattedString = String.format("%s", string);
            }

            editText.setText(formattedString);
            int newPosition = editableLength(formattedString);

            editText.setSelection(clampCursor(s, start, newPosition));
            previousText = formattedString;
        } else if (!hasValidInput) {
            editText.setText(previousText);
            int newPosition = editableLength(previousText);
            editText.setSelection(newPosition);
        } else {
            int newPosition = editableLength(previousText);
            editText.setSelection(newPosition);
        }

        // The watcher is added back only here, so every path above must reach this line.
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Gives the length of the number part, without the suffix and its space. For example, "12.34
     * EUR" gives 9-3-1 = 5. Text shorter than the suffix, such as the initial empty string, clamps
     * to 0.
     */
    private int editableLength(String input) {
        int result = 0;
        if (TextUtils.isEmpty(suffix)) {
            result = input.length();
        } else {
            result = input.length() - suffix.length() - 1;
        }
        if (result < 0)
            result = 0;
        return result;
    }

    /**
     * Text shorter than previousText counts as a deletion and puts the cursor at start. Otherwise
     * the cursor goes to start + 1, after the typed character. Either way it never goes past
     * newPosition.
     */
    private int clampCursor(CharSequence s, int start, int newPosition) {
        int result = newPosition;
        boolean backspace = false;
        if (s.length() < previousText.length()) {
            backspace = true;
        }
        if (backspace) {
            if (start <= result) {
                result = start;
            }
        } else {
            if (start + 1 <= result) {
                result = start + 1;
            }
        }
        return result;
    }

    private boolean hasAtMostOneSeparator(CharSequence s) {
        int separators = 0;
        boolean isAtMostOne;

        char[] chars = s.toString().toCharArray();
        for (char c : chars) {
            if (c == ',' || c == '.') {
                separators++;
            }
        }

        isAtMostOne = separators <= 1;
        return isAtMostOne;
    }
}
