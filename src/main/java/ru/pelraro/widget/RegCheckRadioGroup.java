/*
 * A radio group whose checkValue passes the checked button's id to an optional ValueChecker and
 * reports false when no checker is set.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import ru.pelraro.registration.ui.Checkable;
import ru.pelraro.registration.ui.ValueChecker;

public class RegCheckRadioGroup extends RadioGroup implements Checkable<Integer> {

	private ValueChecker<Integer> valueChecker;
	
	public RegCheckRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegCheckRadioGroup(Context context) {
		super(context);
	}

	@Override
	public void setValueChecker(ValueChecker<Integer> checker) {
		valueChecker = checker;
		
	}

	@Override
	public boolean checkValue() {
		ValueChecker<Integer> vc = valueChecker;
		// With nothing checked, RadioGroup returns -1, so the checker receives -1 in that case.
		return vc != null && vc.isValid(getContext(), getCheckedRadioButtonId());
	}

}
