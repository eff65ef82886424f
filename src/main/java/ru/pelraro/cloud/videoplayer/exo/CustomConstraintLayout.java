/*
 * Custom touch interception for the video player's root layout: touches over the control panel,
 * the pause/play button, the replay button or a visible error area pass to those children, and
 * every other touch is taken by this layout itself. cacheViews looks the four views up by id and
 * must run before the first touch reaches onInterceptTouchEvent, because until then the reference
 * fields are null.
 */
package ru.pelraro.cloud.videoplayer.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.R;

public class CustomConstraintLayout extends ConstraintLayout {
    /**
     * Weak references let the views be garbage-collected independently of this layout; a cleared
     * reference is treated as an absent view.
     */
    private WeakReference<View> controlPanel;
    private WeakReference<View> pausePlayButton;
    private WeakReference<View> replayButton;
    private WeakReference<View> errorArea;

    public CustomConstraintLayout(Context context) {
        super(context);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cacheViews() {
        this.controlPanel = new WeakReference<View>(findViewById(R.id.control_panel));
        this.pausePlayButton = new WeakReference<View>(findViewById(R.id.pausePlayButton));
        this.replayButton = new WeakReference<View>(findViewById(R.id.replayButton));
        this.errorArea = new WeakReference<View>(findViewById(R.id.errorArea));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View controlPanelView = controlPanel.get();
        View pausePlayView = pausePlayButton.get();
        View replayView = replayButton.get();
        View errorAreaView = errorArea.get();

        // Raw coordinates are screen-relative, matching getLocationOnScreen, so no offset
        // conversion is needed.
        float x = ev.getRawX();
        float y = ev.getRawY();

        if (controlPanelView != null) {
            int[] loc = new int[2];
            controlPanelView.getLocationOnScreen(loc);
            // Bounds are strict, so edges count as outside: with loc (100, 500) and height 200, y
            // 600 is inside, while y 500 or 700 falls through.
            if (loc[1] < y && loc[1] + controlPanelView.getHeight() > y && loc[0] < x && loc[0] + controlPanelView.getWidth() > x) {
                return false;
            }
        }

        if (pausePlayView != null) {
            int[] loc = new int[2];
            pausePlayView.getLocationOnScreen(loc);
            if (loc[1] < y && loc[1] + pausePlayView.getHeight() > y && loc[0] < x && loc[0] + pausePlayView.getWidth() > x) {
                return false;
            }
        }

        if (replayView != null) {
            int[] loc = new int[2];
            replayView.getLocationOnScreen(loc);
            if (loc[1] < y && loc[1] + replayView.getHeight() > y && loc[0] < x && loc[0] + replayView.getWidth() > x) {
                return false;
            }
        }

        // Only this area checks visibility; the other three views match even when hidden.
        if (errorAreaView != null && errorAreaView.getVisibility() == View.VISIBLE) {
            int[] loc = new int[2];
            errorAreaView.getLocationOnScreen(loc);
            if (loc[1] < y && loc[1] + errorAreaView.getHeight() > y && loc[0] < x && loc[0] + errorAreaView.getWidth() > x) {
                return false;
            }
        }

        return true;
    }
}
