/*
 * Slides a floating menu down as a sibling AppBarLayout collapses and back up as it expands. Each
 * app bar change recomputes actualTop and applies it as translationY unless an animation is
 * running. show animates the menu back to translation 0 and, when done, reapplies the latest
 * actualTop. The menu's first layout positions are captured once and reused for every later
 * calculation, and the public progress flags are shared with the separate hide-animation listener.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FloatingMenuScrollOutBehaviour extends CoordinatorLayout.Behavior
{
	/**
	 * Latest translationY for the menu. It is null until the first app bar change, and
	 * applyPositionChanges skips null.
	 */
	public Integer actualTop;

	public boolean animationRunning = false;

	public boolean hideInProgress = false;
	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
	{

		final ViewGroup v = (ViewGroup) child;

		CoordinatorLayout.Behavior b = ((CoordinatorLayout.LayoutParams)dependency.getLayoutParams()).getBehavior();
		if(b instanceof AppBarLayout.Behavior)
		{
			if(b instanceof MyAppBarLayoutBehavior)
			{
				MyAppBarLayoutBehavior b3 = (MyAppBarLayoutBehavior) b;
				// An external lock on the app bar leaves the menu where it is.
				if(b3.hasExternalLock)
					return false;
			}
			final AppBarLayout.Behavior b2 = (AppBarLayout.Behavior) b;
			float scrolled;
			float top = b2.getTopAndBottomOffset();
			float left = b2.getLeftAndRightOffset();
			float height = dependency.getHeight();
			// For example, an app bar of height 200 at offset -50 gives scrolled 0.75. With parent
			// height 1000 and initialTop 800, rz = 200 * 0.25 = 50. At offset -200, rz reaches
			// 200, putting the menu's top at the parent's bottom edge.
			scrolled = (height - Math.abs(top)) / height;
			captureInitialPositions(v);
			// The more the app bar is collapsed, the further the menu moves down
			float rz =(parent.getHeight()-initialTop)*(1-scrolled);

			actualTop = (int) rz;
			shownBottom = (int) (initialBottom + rz);
			// While an animation runs, the new value is only stored; the animation's end listener
			// applies it.
			if(!animationRunning)
			{
				applyPositionChanges(v, actualTop);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection)
	{
		// Lets the coordinator lay out the menu and returns true so no further default layout is
		// applied.
		parent.onLayoutChild((ViewGroup)child, layoutDirection);
		return true;
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes)
	{
		final ViewGroup v = (ViewGroup) child;

		// Accepts every vertical nested scroll.
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, v, directTargetChild, target, nestedScrollAxes);
	}

	public ViewPropertyAnimatorCompat pendingAnimator = null;
	ViewPropertyAnimatorCompat currentAnimator = null;
	public boolean showInProgress = false;

	private void captureInitialPositions(final ViewGroup v)
	{
		// Runs only once, because initialChildTop marks that capture has happened. Later layout
		// moves therefore never change the base positions.
		if (initialChildTop == null)
		{
			initialTop = v.getTop();
			initialBottom = v.getBottom();
			initialChildTop = v.getChildAt(0).getTop();
		}
	}

	public Integer initialTop;
	private Integer initialBottom;
	private Integer shownBottom;
	public Integer initialChildTop;

	public void show(final ViewGroup v, boolean shouldCheckLock)
	{
		// Passing true forces the show. Otherwise it runs only when no hide or show is in
		// progress, animationRunning is set and initial positions are known.
		if (shouldCheckLock || (!hideInProgress && !showInProgress && animationRunning && initialChildTop != null))
		{
			new StringBuilder("show accepted top = ").append(v.getTop()).append(" getTranslationY = ").append(v.getTranslationY());
			showInProgress = true;
			captureInitialPositions(v);
			// Showing targets the menu's own place and discards any scroll-driven offset.
			actualTop = 0;

			if(currentAnimator!=null)
			{
				currentAnimator.cancel();
			}

			new StringBuilder("show  actualTop=").append(actualTop);

			currentAnimator = ViewCompat.animate(v);
			currentAnimator
					.setDuration(500)
					.translationY(actualTop)
					.setListener(new ViewPropertyAnimatorListener()
					{
						@Override
						public void onAnimationStart(View view)
						{
						}

						@Override
						public void onAnimationEnd(View view)
						{
							animationRunning = false;
							showInProgress = false;
							// Reapplies actualTop, which onDependentViewChanged may have changed
							// during the 500 ms animation.
							applyPositionChanges(v, actualTop);
						}

						@Override
						public void onAnimationCancel(View view)
						{
							animationRunning = false;
							showInProgress = false;
						}
					})
					.start();
		}
	}

	public FloatingMenuScrollOutBehaviour(Context context, AttributeSet attrs)
	{
	}

	/**
	 * Static so the separate hide listener can call it with the behaviour's actualTop.
	 */
	static void applyPositionChanges(final ViewGroup v, Integer actualTop)
	{
		if (actualTop != null)
			v.setTranslationY(actualTop);
		new StringBuilder(" applyPositionChanges actualTop=").append(actualTop);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
	{
		// Any AppBarLayout sibling counts as a dependency, so its moves trigger
		// onDependentViewChanged.
		return dependency instanceof AppBarLayout;
	}

}
