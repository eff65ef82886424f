package ru.pelraro.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * This class can wrap inner layout (off course from one child view) with
 * onselection behavior.
 * Special interface {@link Selectable} should be implemented
 * to call it correctly
 */
@SuppressWarnings("UnusedDeclaration")
public class MultiSelectViewGroup extends ViewGroup
{

    /**
     * Pointer id captured on ACTION_DOWN; -1 means no valid pointer.
     */
    private int activePointerId;

    private Selectable selectable;

    private final int touchSlop;

    private float downX, downY;

    private boolean dragging;
    /**
     * True once a vertical scroll or a scrollable child has claimed the current gesture; blocks
     * interception until UP or CANCEL.
     */
    private boolean gestureCancelled;


    private SelectionState selectionState = SelectionState.NONE;
    /**
     * Id of the item last acted on during the drag, so each item is toggled once while the finger
     * stays over it.
     */
    private long lastSelectedId = -1;

    public MultiSelectViewGroup(Context context)
    {
        this(context, null);
    }

    public MultiSelectViewGroup(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

	/**
	 * @param defStyle default 'theme attribute that can supply a default value for the Group'.
	 *                 It can be recognized in theme tree {@code <attr name="gridViewStyle"/>}
	 */
    public MultiSelectViewGroup(Context context, AttributeSet attrs,int defStyle)
    {
        super(context, attrs, defStyle);

        // Needed to detect drag vs scroll in onInterceptTouchEvent
        final ViewConfiguration vc = ViewConfiguration.get(context);

        touchSlop = vc.getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // With no Selectable or no child there is nothing to select, so touches pass through.
        if (selectable == null || getChildCount() == 0)
        {
            return false;
        }

        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onTouchEvent will be called and we do the actual
         * selection there.
         */

        /*
         * Shortcut the most recurring case: the user is in the dragging
         * state and he is moving his finger.  We want to intercept this
         * motion.
         */
        final int action = MotionEventCompat.getActionMasked(ev);

        // Gesture end resets all drag state so the next ACTION_DOWN starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            // Release the drag
            dragging = false;
            gestureCancelled = false;
            selectionState = SelectionState.NONE;
            return false;
        }

        // ACTION_DOWN always goes through the switch so state is reset even after an earlier drag
        // or cancel.
        if (action != MotionEvent.ACTION_DOWN)
        {
            if (dragging)
            {
                return true;
            }

            if (gestureCancelled)
            {
                // Selection is disabled for this gesture. Nothing more to determine.
                return false;
            }
        }

        switch (action)
        {

            case MotionEvent.ACTION_MOVE:
            {
                /*
                 * dragging == false, otherwise the shortcut would have caught it. Check
                 * whether the user has moved far enough from his original down touch.
                 */
                final int activePointerId = this.activePointerId;
                if (activePointerId == -1)
                {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    break;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float dx = x - downX;
                final float xDiff = Math.abs(dx);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float yDiff = Math.abs(y - downY);

                // dx is checked first because a zero delta cannot scroll anything horizontally.
                if (dx != 0 && canScrollChildren(this, false, (int) dx, (int) x, (int) y))
                {
                    // Nested view has scrollable area under (x,y). Scrolling
                    // the child view takes priority over selecting. Stop paying
                    // attention to further events for this gesture.
                    cancelGesture();
                    return false;
                }

                // Needs a horizontal move beyond touch slop and at least 2.5 times the vertical
                // move; for example xDiff 50 allows yDiff up to 19.
                if (xDiff > touchSlop && xDiff * 0.4f > yDiff)
                {
                    dragging = true;

                    // The item under the finger decides whether this drag selects or deselects
                    selectionState = selectionAt(x, y);
                }
                else if (yDiff > touchSlop)
                {
                    // The finger has moved enough in the vertical
                    // direction to be counted as a scroll...  abort
                    // any attempt to select horizontally.

                    cancelGesture();
                }
                break;
            }

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.activePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                dragging = false;
                gestureCancelled = false;
                break;

            // A secondary finger lifting may be the tracked one, so another pointer takes over.
            case MotionEventCompat.ACTION_POINTER_UP:
                updateActivePointer(ev);
                break;
        }

        /*
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        return dragging;
    }

    /**
     * Check if this view can scroll its inside ViewGroups.
     *
     * @param v view for check
     * @param checkV whether the view V passed should itself be checked for scrollability (true),
     *               or just its children (false).
     * @param dx the delta scrolled in pixels
     * @param x the x coordinate of the active touch point
     * @param y the y coordinate of the active touch point
     * @return true if the child view can scroll, otherwise false
     */
    protected boolean canScrollChildren(View v, boolean checkV, int dx, int x, int y)
    {
        if (v instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) v;
            final int sx = v.getScrollX();
            final int sy = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--)
            {
                final View child = group.getChildAt(i);
                // Coordinates are converted into the child's space using this group's scroll
                // offset before recursing.
                if (x + sx >= child.getLeft() && x + sx < child.getRight() && y + sy >= child.getTop() && y + sy < child.getBottom() &&
                    canScrollChildren(child, true, dx, x + sx - child.getLeft(), y + sy - child.getTop()))
                {
                    return true;
                }
            }
        }

        // For the root call checkV is false, so only descendants are tested, never this group.
        return canScrollView(v, checkV, dx);
    }

    private void cancelGesture() {
        gestureCancelled = true;
        selectionState = SelectionState.NONE;
    }

    private void updateActivePointer(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId=  MotionEventCompat.getPointerId(ev,pointerIndex );
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex==0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev,newPointerIndex);
            downX = MotionEventCompat.getX(ev, newPointerIndex);
            downY = MotionEventCompat.getY(ev, newPointerIndex);
        }
    }

    /**
     * Check if this view can scroll horizontally. Override this if you have special types of views
     * whose scrollability should be judged differently.
     *
     * @param v view for check.
     * @param checkV whether the view V passed should itself be checked for scrollability (true),
     *               or just its children (false).
     * @param dx the delta scrolled in pixels
     * @return true if the view can scroll, otherwise false.
     */

    protected boolean canScrollView(View v, boolean checkV, int dx) {
        // Negative dx because a finger moving right scrolls content toward the left.
        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev)
    {
        if (selectable == null || getChildCount() == 0)
        {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        // End of gesture clears lastSelectedId so the same item can be toggled again by the next
        // drag.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            // Release the drag
            selectionState = SelectionState.NONE;
            lastSelectedId = -1;
            return super.onTouchEvent(ev);
        }

        // Uses the action index pointer, not activePointerId, to find the item under the finger.
        final long selectableId = selectableIdAt(ev);
        // -1 means no item under the finger; repeated events over the same item are ignored.
        if (isNewSelection(selectableId))
        {
            lastSelectedId = selectableId;
            selectionState.apply(selectable, lastSelectedId);
        }

        return super.onTouchEvent(ev);
    }

    private long selectableIdAt(MotionEvent ev)
    {
        assert selectable != null;
        final int index = MotionEventCompat.getActionIndex(ev);
        final float x = MotionEventCompat.getX(ev, index);
        final float y = MotionEventCompat.getY(ev, index);
        // Padding is removed so coordinates are relative to the single child, which is laid out at
        // the padding offset.
        return selectable.getItemIdAt(x - getPaddingLeft(), y - getPaddingTop());
    }

    private boolean isNewSelection(long selectableId)
    {
        return selectableId != -1 && lastSelectedId != selectableId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The group fills the size given by the parent, and the child is measured with the same
        // specs.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        if (getChildCount() != 0)
        {
            getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        final int childCount = getChildCount();
        if (childCount == 0)
        {
            return;
        }

        final View child = getChildAt(0);
        final int paddingStart = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // Child fills the padded area; width is (right - left) minus horizontal padding, shifted
        // by the left padding.
        child.layout(paddingStart, paddingTop, (right - left) - getPaddingRight(), bottom - top - getPaddingBottom());
    }

    @Override
    public void addView(@NonNull View child)
    {
        checkSingleChild();
        super.addView(child);
    }

    @Override
    public void addView(@NonNull View child, int index)
    {
        checkSingleChild();
        super.addView(child, index);
    }

    @Override
    public void addView(@NonNull View child, int width, int height)
    {
        checkSingleChild();
        super.addView(child, width, height);
    }

    @Override
    public void addView(@NonNull View child, ViewGroup.LayoutParams params)
    {
        checkSingleChild();
        super.addView(child, params);
    }

    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params)
    {
        checkSingleChild();
        super.addView(child, index, params);
    }

    /**
     * Every addView overload calls this because layout and touch handling only use child 0.
     */
    private void checkSingleChild() {
        if (getChildCount() > 0) {
            throw new IllegalStateException("can't add more than 1 child to this View Group implementations");
        }
    }

    private SelectionState selectionAt(float x, float y)
    {
        if (selectable == null)
        {
            throw new IllegalArgumentException("Quick selectable interface is null");
        }
        long id = selectable.getItemIdAt(x - getPaddingLeft(), y - getPaddingTop());
        // An empty spot or an unselected item starts a selecting drag; a selected item starts a
        // deselecting drag.
        return id != -1 ? (selectable.isSelected(id) ? SelectionState.DESELECT : SelectionState.SELECT) : SelectionState.SELECT;
    }

    public Selectable getSelectable()
    {
        return selectable;
    }

    /**
     * Set swipe selectable interface
     */
    public void setSelectable(Selectable selectable)
    {
        this.selectable = selectable;
    }
}
