/*
 * An ActionMenuItemView subclass with no behaviour of its own. The one- and two-argument
 * constructors chain to the three-argument one, passing null attributes and style 0.
 */
package ru.pelraro.cloud.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ActionMenuItemView;

public class ActionMenuItemViewToastFix extends ActionMenuItemView {
    public ActionMenuItemViewToastFix(Context context) {
        this(context, null);
    }

    public ActionMenuItemViewToastFix(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lint suppression is needed because ActionMenuItemView is restricted to the AppCompat
     * library group, so calling its constructor would be flagged.
     */
    @SuppressLint("RestrictedApi")
    public ActionMenuItemViewToastFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
