/*
 * Input filter that accepts an edit only if the resulting text parses as an int no greater than
 * maxValue.
 */
package app.core;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter {

    public int maxValue;

    public MaxValueInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            StringBuilder stringBuilder = new StringBuilder(dest);
            // Builds the text as it would read after the edit: with dest "12", typing "3" at the
            // end gives "123", rejected when maxValue is 100. Text that fails parsing, such as an
            // emptied field, falls through to "" and is rejected.
            stringBuilder.replace(dstart,dend,source.subSequence(start,end).toString());
            int input = Integer.parseInt(stringBuilder.toString());
            if (input <= maxValue)
                return null;
        } catch (NumberFormatException nfe) {}
        return "";
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
