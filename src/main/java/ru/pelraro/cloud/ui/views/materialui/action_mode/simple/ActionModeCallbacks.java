/*
 * Defines the menu hooks that SimpleActionModeController calls: by default creating a mode adds
 * nothing, and every prepare clears the menu.
 */
package ru.pelraro.cloud.ui.views.materialui.action_mode.simple;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

public interface ActionModeCallbacks {
    default void onCreateMenu(ActionMode actionMode, Menu menu) {
    }

    default void resetMenu(ActionMode actionMode, Menu menu) {
        menu.clear();
    }

}
