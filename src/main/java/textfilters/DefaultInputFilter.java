package textfilters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The filter that every filtered text field appends after its own filters. It keeps the input as
 * typed: returning null tells the field to accept the source unchanged.
 */
public class DefaultInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
