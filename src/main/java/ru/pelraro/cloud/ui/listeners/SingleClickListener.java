package ru.pelraro.cloud.ui.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on one click and drops the ones that follow within 300 ms (the
 * tree's debounce interval, as in setDebouncedClickListener), so a double tap acts once.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < 300L) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
