/*
 * Listens to the menu's hide animation for FloatingMenuScrollOutBehaviour. When the animation
 * ends, it clears hideInProgress and sets the group's translation to the behaviour's latest
 * actualTop. A cancel only clears the flag and leaves the translation where the animation stopped.
 */
package ru.pelraro.cloud.ui.views.materialui;

import androidx.core.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.ViewGroup;

public final class FloatingMenuScrollOutBehaviour$1 implements ViewPropertyAnimatorListener
{
	final FloatingMenuScrollOutBehaviour behaviour;
	final ViewGroup group;

	public FloatingMenuScrollOutBehaviour$1(FloatingMenuScrollOutBehaviour behaviour, ViewGroup group)
	{
		this.behaviour = behaviour;
		this.group = group;
	}

	@Override
	public final void onAnimationStart(View view)
	{
	}

	@Override
	public final void onAnimationEnd(View view)
	{
		behaviour.hideInProgress = false;
		new StringBuilder("hide end top = ").append(group.getTop()).append(" bottom = ").append(group.getBottom());
		FloatingMenuScrollOutBehaviour.applyPositionChanges(group, behaviour.actualTop);
	}

	@Override
	public final void onAnimationCancel(View view)
	{
		behaviour.hideInProgress = false;
	}
}
