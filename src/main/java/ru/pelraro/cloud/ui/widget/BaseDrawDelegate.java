/*
 * Skeleton for draw delegates: draw forwards to drawContent only while enabled, which starts
 * false, so nothing renders until setEnabled(true).
 */
package ru.pelraro.cloud.ui.widget;

import android.graphics.Canvas;

public abstract class BaseDrawDelegate implements DrawDelegate {
    protected boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    final public void draw(Canvas canvas) {
        if (enabled) {
            drawContent(canvas);
        }
    }

    public abstract void drawContent(Canvas canvas);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
