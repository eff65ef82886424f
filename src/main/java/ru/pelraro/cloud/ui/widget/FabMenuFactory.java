package ru.pelraro.cloud.ui.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Builds the main screen's full create/upload menu.
 */
public final class FabMenuFactory {

    private FabMenuFactory() {
    }

    public static FabMenu create(FloatingActionButton button, RelativeLayout background,
                                 ViewGroup.MarginLayoutParams containerParams, boolean compact) {
        return new FabMenu(FloatingMenuFactory.createExpanded(button, background, containerParams, compact));
    }
}
