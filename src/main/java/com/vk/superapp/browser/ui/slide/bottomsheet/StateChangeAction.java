/*
 * An accessibility command bound to one fixed target state. Performing it asks the behavior to
 * move to that state and always reports the action as handled.
 */
package com.vk.superapp.browser.ui.slide.bottomsheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

final class StateChangeAction implements AccessibilityViewCommand {
    final SlideBottomSheetBehavior behavior;

    final int state;

    StateChangeAction(SlideBottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        this.behavior.setState(state);
        return true;
    }
}
