/*
 * A text view that holds a calendar date and shows it as two-digit day, abbreviated month and
 * four-digit year each time setDate is called; it starts with the current date but shows no text
 * until the first setDate.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class DateEditor extends TextView {

	private GregorianCalendar date;
	
	public DateEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		date = new GregorianCalendar();
	}
	
	private String getBirthdayText() {
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
		return format.format(date.getTime());
	}
	
	public GregorianCalendar getDate() {
		// Returns the stored calendar itself, so a caller's edits to it change the held date
		// without updating the text until setDate is called.
		return date;
	}

	public void setDate(GregorianCalendar date) {
		this.date = date;
		setText(getBirthdayText());
	}

}
