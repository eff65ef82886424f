package ru.pelraro.cloud.ui.views.materialui.holders.managers;

import android.view.View;
import android.widget.ImageView;

/**
 * Selection state of a group header: its icon shows only in selection mode (mode 2; mode 1 is
 * off) and its selected state follows the check.
 */
public class SelectionIconManager {
    public static final int MODE_OFF = 1;
    public static final int MODE_SELECTION = 2;

    protected final ImageView iconView;
    protected int mode = MODE_OFF;

    public SelectionIconManager(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setMode(int mode) {
        this.mode = mode;
        boolean selection = mode == MODE_SELECTION;
        iconView.setVisibility(selection ? View.VISIBLE : View.GONE);
        if (!selection) {
            setChecked(false, false);
        }
    }

    public void setChecked(boolean checked, boolean animation) {
        iconView.setSelected(checked);
    }
}
