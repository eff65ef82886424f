package ru.pelraro.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;

/** Time picker of the date-picker kit: the platform picker in 24-hour form. */
public class TimePicker extends android.widget.TimePicker {

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIs24HourView(true);
    }
}
