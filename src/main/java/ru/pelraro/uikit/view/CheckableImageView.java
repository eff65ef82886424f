/*
 * An image view that implements Checkable and paints an extra drawable, taken from styled
 * attributes, over its content. The checked flag is exposed as state_checked, so a state-list
 * drawable can switch its look. Construction loads the drawable and registers this view as its
 * callback. A click toggles the flag while auto-toggle is on. setChecked swaps a tag and refreshes
 * the drawable state, which drawableStateChanged copies into the extra drawable before a redraw.
 */
package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import ru.pelraro.util.log.Log;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    private static final Log log = Log.getLog("CheckableImageView");

    public interface OnCheckedListener {

    }

    private Drawable drawable;
    /**
     * A single shared array, merged into the drawable state while the view is checked.
     */
    private static final int[] checkedState = new int[]{android.R.attr.state_checked};
    /**
     * Starts as true, so a new view reports checked and its drawable shows the checked state until
     * setChecked(false) is called.
     */
    private boolean checked = true;
    private boolean redrawPending;
    /**
     * While true, each performClick flips the checked state before the click listeners are
     * notified.
     */
    private boolean autoToggleOnClick = true;

    private void loadDrawableAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.CHECKABLE_IMAGE_VIEW, 0,
                0);

        try {
            drawable = a.getDrawable(Styleable.CHECKABLE_IMAGE_VIEW_DRAWABLE);
            if (drawable != null) {
                // Drawing is enabled so dispatchDraw paints the drawable. The callback lets the
                // drawable ask this view to redraw, for example during an animation.
                setWillNotDraw(false);
                drawable.setCallback(this);
            }
        } finally {
            a.recycle();
        }
    }

    public CheckableImageView(Context context) {
        this(context, null);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDrawableAttributes(context, attrs);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // In View.draw, dispatchDraw runs after onDraw, so the drawable is painted over the image.
        super.dispatchDraw(canvas);

        if (drawable != null) {
            // Right and bottom are positions, so the drawable fills exactly the padded area.
            drawable.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            drawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        log.d("drawableStateChanged " + this);
        super.drawableStateChanged();
        if (drawable != null) {
            // Copies this view's state, including state_checked, into the drawable so a selector
            // picks the matching item. invalidate then schedules the redraw.
            drawable.setState(getDrawableState());
            invalidate();
        }
    }
    @Override
    protected boolean verifyDrawable(final Drawable who) {
        // Returns true for any drawable, so invalidations from the extra drawable, which the
        // superclass does not know about, still reach this view.
        super.verifyDrawable(who);
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked.
        final int[] states = super.onCreateDrawableState(extraSpace + 1);
        return checked ? View.mergeDrawableStates(states, checkedState) : states;
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, so click listeners already see the new
        // checked value.
        if (autoToggleOnClick) {
            toggle();
        }
        return super.performClick();
    }

    public void setAutoToggleOnClick(final boolean autoToggleOnClick) {
        this.autoToggleOnClick = autoToggleOnClick;
    }

    public OnCheckedListener getOnCheckedListener() {
        return null;
    }

    @Override
    public void setChecked(final boolean checked) {
        log.d("setChecked " + checked + " " + this);
        if (this.checked != checked) {
            log.d("setChecked inside " + checked + " " + this);
            if(checked) {
                // The tag reflects the new state and replaces any tag that was set earlier on this
                // view.
                setTag("checked_tag");
            } else {
                setTag("unchecked_tag");
            }
            this.checked = checked;
            refreshDrawableState();
            if (!redrawPending) {
                redrawPending = false;
            }
        }
    }

    public void setOnCheckedListener(final OnCheckedListener onCheckedListener) {

    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the tag and drawable state update along with the flag.
        setChecked(!checked);
    }
}
