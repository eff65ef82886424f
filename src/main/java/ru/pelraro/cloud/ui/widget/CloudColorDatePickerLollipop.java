/*
 * A DatePicker that replaces the selection divider drawable of its day, month and year spinners.
 * It finds the platform's internal view ids and NumberPicker's private divider field by
 * reflection. Any failure is caught and logged, and pickers not yet changed keep their default
 * look.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

	public class CloudColorDatePickerLollipop extends DatePicker {

		public CloudColorDatePickerLollipop(Context context, AttributeSet attrs) {
			super(context, attrs);

			// Replace the selection divider of the internal month, day and year pickers via reflection
			try {
				Class<?> classForId = Class.forName("com.android.internal.R$id");
				Field dayFieldId = classForId.getField("day");
				Field monthFieldId = classForId.getField("month");
				Field yearFieldId = classForId.getField("year");

				// These lookups find views only when the picker's layout contains the spinners. If
				// one is missing, setting the field on null throws, and the catch below handles
				// it.
				NumberPicker picker = ((NumberPicker) this.findViewById(monthFieldId.getInt(null)));
				NumberPicker dayPicker = ((NumberPicker) this.findViewById(dayFieldId.getInt(null)));
				NumberPicker yearPicker = ((NumberPicker) this.findViewById(yearFieldId.getInt(null)));

				final Class<?> inst = Class.forName("android.widget.NumberPicker");
				final Field selectionDivider = inst.getDeclaredField("mSelectionDivider");
				selectionDivider.setAccessible(true);
				selectionDivider.set(picker, this.getResources().getDrawable(2131231743));
				selectionDivider.set(dayPicker, this.getResources().getDrawable(2131231743));
				selectionDivider.set(yearPicker, this.getResources().getDrawable(2131231743));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
