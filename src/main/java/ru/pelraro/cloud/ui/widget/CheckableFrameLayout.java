/*
 * A FrameLayout that acts as one checkable item and mirrors its checked flag onto the checkable
 * views inside it. After inflation it walks its view tree once and collects the Checkable
 * descendants into a list. setChecked and toggle then store the flag and push it to each collected
 * child. Children added after inflation are not collected.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
	
	/**
	 * Filled by findCheckables during onFinishInflate. A layout built in code without inflation
	 * leaves it empty, so checking then changes only the local flag.
	 */
	protected List<Checkable> checkableChildren;
	
	private boolean checked;

	public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checkableChildren = new ArrayList<Checkable>(1);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkableChildren = new ArrayList<Checkable>(1);
	}

	public CheckableFrameLayout(Context context) {
		super(context);
		checkableChildren = new ArrayList<Checkable>(1);
	}
	
	/**
	 * Depth-first search: a Checkable child is added but not searched further, so a Checkable
	 * nested inside another Checkable is skipped. Only non-checkable ViewGroups are searched
	 * deeper.
	 */
	protected void findCheckables(ViewGroup v)
	{
		int count = v.getChildCount();
		
		for(int i = 0; i < count; i++)
		{
			View child = v.getChildAt(i);
			if (child instanceof Checkable)
			{
				Checkable c = (Checkable)child;
				checkableChildren.add(c);
			}
			else if (child instanceof ViewGroup)
			{
				findCheckables((ViewGroup)child);
			}
		}
		
		
	}
	
	
	/* (non-Javadoc)
	 * @see android.widget.Checkable#isChecked()
	 */
	@Override
	public boolean isChecked() {
		return checked;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		findCheckables(this);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		
		for(Checkable c : checkableChildren)
		{
			c.setChecked(checked);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Checkable#toggle()
	 */
	@Override
	public void toggle() {
		this.checked = !this.checked;
		for(Checkable c : checkableChildren)
		{
			c.setChecked(this.checked);
		}

	}
	
	

}
