/*
 * A phone number field built on libphonenumber. setup sets phone input, a single input filter, a
 * PhoneTextWatcher that receives this view as its ValidityListener, a focus listener and a hint
 * showing an example mobile number for the default locale's country. The filter keeps digits, '-'
 * and spaces (plus a leading '+') and caps the digits in each inserted chunk at 15, and focusing
 * an empty field prefills '+' with the country calling code. updateValidity parses the text
 * against the default country and notifies the PhoneTextLengthChanged listener only when validity
 * flips, while getPhone returns only the digits.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

import ru.pelraro.registration.ui.Checkable;
import ru.pelraro.registration.ui.PhoneTextLengthChanged;
import ru.pelraro.registration.ui.ValueChecker;
import ru.pelraro.uikit.view.FilteredEditText;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "PhoneEditor", logLevel = Level.V)
public class PhoneEditor extends FilteredEditText implements Checkable<String>, PhoneTextWatcher.ValidityListener {

    private static final Log log = Log.getLog(PhoneEditor.class);

    /**
     * Must be set through setPhoneChanged before the validity first changes, because
     * updateValidity calls it without a null check.
     */
    private PhoneTextLengthChanged lengthListener;

    private ValueChecker<String> valueChecker;

    /**
     * Starts false, so the listener hears nothing until the text first parses as a valid number.
     */
    private boolean valid;

    public PhoneEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public PhoneEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    public PhoneEditor(Context context) {
        this(context, null);
    }

    public static String getHintPhone() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The region comes from the default locale's country; when the library has no example for
        // it, the result is null and the hint is empty.
        Phonenumber.PhoneNumber hintNumber = phoneUtil.getExampleNumberForType(Locale.getDefault().getCountry(), PhoneNumberUtil.PhoneNumberType.MOBILE);
        if (hintNumber == null) {
            return "";
        }
        return phoneUtil.format(hintNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only an empty field is prefilled; text already present is left untouched.
            if (hasFocus && getText().toString().equals("")) { //$NON-NLS-1$
                PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                int countryCode = util.getCountryCodeForRegion(Locale.getDefault().getCountry());
                // The library returns 0 for an unknown region, and then nothing is prefilled.
                if (countryCode != 0) {
                    String phone = "+" + String.valueOf(countryCode); //$NON-NLS-1$
                    setText(phone);
                    // The cursor goes after the code, for example "+7" gives selection 2, so
                    // typing continues the number.
                    setSelection(phone.length());
                }
            }
        }
    };

    /**
     * Filter for input symbols control.
     * In this filter's filter method the processing of input symbols is performed.
     *
     * @see android.text.InputFilter#filter
     */
    private static class PhoneInputFilter implements InputFilter {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A leading character must be a digit or '+'; later characters must be digits, '-' or
            // space; a run of separators collapses to its first one. A character is leading only
            // when inserted at the start of the text; runs are collapsed within the inserted chunk.
            String regex = dstart == 0 ? "^[^0-9+]|(?!^)[^0-9\\- ]|([- ])[- ]+" : "[^0-9\\- ]|([- ])[- ]+"; //$NON-NLS-1$ //$NON-NLS-2$
            // Unmatched group 1 inserts nothing, so with dstart 0 the source "a+1--2" becomes
            // "1-2": 'a' is a bad leading character, the later '+' is dropped and "--" collapses
            // to "-".
            CharSequence result = source.toString().replaceAll(regex, "$1"); //$NON-NLS-1$
            final int maxLength = 15;
            // Only chunks longer than 15 characters are scanned, since a shorter one cannot hold
            // more than 15 digits.
            if (result.length() > maxLength) {
                int i = 0;
                int length = result.length();
                int counter = 0;
                String str = result.toString();
                while ((i < length)) {
                    char onechar = str.charAt(i);

                    if (Character.isDigit(onechar)) {
                        counter++;
                        // Separators do not count; the chunk is cut just before its 16th digit, so
                        // pasting 17 digits keeps the first 15.
                        if (counter > maxLength) {
                            result = str.substring(0, i);
                            break;
                        }
                    }
                    i++;
                    continue;
                }
            }
            return result;
        }
    }

    @Override
    public void updateValidity(String text) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber number = null;
        try {
            // Parsing uses the default country so numbers typed without '+' are read as national
            // numbers of that country.
            number = util.parse(text, Locale.getDefault().getCountry());
        } catch (NumberParseException ignored) {
            // an unparsable number counts as invalid
        }
        boolean isValid = number != null && util.isValidNumber(number);
        if (valid != isValid) {
            valid = isValid;
            lengthListener.onPhoneValidationChanged(isValid);
        }

    }

    public void setup() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // Replaces any filters set earlier, leaving PhoneInputFilter as the only one.
        setFilters(new InputFilter[]{new PhoneInputFilter()});

        addTextChangedListener(new PhoneTextWatcher(this));
        setOnFocusChangeListener(focusListener);
        setHint(getHintPhone());

    }

    @Override
    public boolean checkValue() {
        ValueChecker<String> vc = valueChecker;
        // False whenever no checker is set.
        return vc != null && vc.isValid(getContext(), getText().toString());
    }

    public String getPhone() {
        // Strips '+', spaces and dashes, so "+7 912-345" yields "7912345".
        return getText().toString().replaceAll("[^0-9]", ""); //$NON-NLS-1$ //$NON-NLS-2$

    }

    public void setPhoneChanged(PhoneTextLengthChanged listener) {
        lengthListener = listener;
    }

    @Override
    public void setValueChecker(ValueChecker<String> checker) {
        valueChecker = checker;
    }
}
