/*
 * Extends the app bar behaviour with two lock flags. While either flag is set, the app bar refuses
 * new nested scrolls, drops upward pre-scroll and skips its stop handling. When unlocked, ending a
 * scroll snaps a partly collapsed bar fully open or fully closed by issuing a fling.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class MyAppBarLayoutBehavior extends AppBarLayout.Behavior {
	public MyAppBarLayoutBehavior()
	{
		super();
	}
	public MyAppBarLayoutBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	/**
	 * Also read by FloatingMenuScrollOutBehaviour, which stops moving its menu while this is set.
	 */
	public boolean hasExternalLock = false;
	public boolean hasInternalLock = false;
	// While locked, an upward scroll (dy > 0) is not passed on to the app bar
	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed)
	{
		if(dy > 0 && (hasExternalLock | hasInternalLock))
			return;
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
	}

	@Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes)
	{
		return !(hasExternalLock | hasInternalLock) && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target)
	{
		if(!(hasExternalLock | hasInternalLock))
		{
			super.onStopNestedScroll(coordinatorLayout, child, target);
			// Snap a partly collapsed app bar to fully expanded or fully collapsed
			int dy = Math.abs(getTopAndBottomOffset());
			// For example, height 200 and offset -60 give dy 60, which is under half, so a fling
			// of -1000 expands the bar. A dy of 0 or 200 means the bar is already at rest, so no
			// fling happens.
			if(dy > 0 && dy < child.getHeight()) {
				if(dy<child.getHeight()/2)
					onNestedFling(coordinatorLayout, child, null, 0, -child.getHeight() * 5, false);
				else
					onNestedFling(coordinatorLayout, child, null, 0, child.getHeight(), true);
			}
		}
	}
}
