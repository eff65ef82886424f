/*
 * Moves an image viewer's picture and the info panel below it (the view with id info_scroll)
 * vertically in step with the user's drag, and handles the taps on that screen. It runs as a
 * CoordinatorLayout behaviour on the image view. onLayoutChild stores weak references to the views
 * and calls initBehaviour, which measures the image content and passes the height to
 * applyImageHeight to derive every threshold. While the image is not zoomed, the panel is not
 * locked and the activity is not fullscreen, onInterceptTouchEvent claims the touch stream.
 * onTouchEvent then feeds the gesture detector, whose onScroll, onFling and onSingleTapUp
 * callbacks move the views, click views under the finger or toggle fullscreen. finishScroll
 * settles the drag on ACTION_UP.
 */
package ru.pelraro.cloud.imageviewer.utils.behaviours;

import payment.listeners.Toggleable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.ViewerListener;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.ui.widget.DelegateContainer;
import ru.pelraro.cloud.ui.widget.GifAnimationView;
import ru.pelraro.cloud.ui.widget.ImageViewWithDrawDelegates;
import ru.pelraro.cloud.utils.ContextUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.videoplayer.exo.CustomConstraintLayout;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Acts as both the CoordinatorLayout behaviour and the GestureDetector listener, so the gesture
 * callbacks read and write the same position fields and flags as the touch handlers. Every view is
 * held weakly, and each getter returns null once a view is gone or clearReferences has run, so
 * each method bails out early on null.
 */
public class ImageBehaviour<T extends View> extends CoordinatorLayout.Behavior<T> implements GestureDetector.OnGestureListener {
    // Размеры
    private int imageHeight;
    /**
     * The height that applyImageHeight derives from the content height: the y of the content's
     * lower edge when the content is centred in displayHeight.
     */
    private int peekHeight;
    /**
     * The y the info panel returns to when hidden. applyImageHeight sets it to screenHeight, which
     * places the panel just below the screen.
     */
    private int initialY;
    /**
     * The image's resting y with the panel closed. applyImageHeight always sets it to 0.
     */
    private int baseY;
    /**
     * The factor from source pixels to view pixels that initBehaviour uses to turn the content's
     * natural height into on-screen pixels.
     */
    private float imageScale;
    /**
     * The panel's top y when it is shown. A panel resting below this y counts as not fully open in
     * onFling and finishScroll.
     */
    private int infoContainerVisibleY;
    /**
     * Once a downward drag ends with the panel's top below this y, finishScroll closes the panel.
     */
    private int hideThreshold;
    /**
     * The image's y while the panel is shown. It is negative, so the image is pushed above the
     * screen top.
     */
    private int imageVisibleY;
    /**
     * Once a downward drag leaves the image's y below this value, finishScroll calls onBind on
     * every listener.
     */
    private int swipeThresholdY;
    /**
     * Space reserved at the bottom of the screen. It is used to place the footer and to stop the
     * panel being dragged further up.
     */
    private int bottomOffset;
    // Ссылки на вью
    private WeakReference<CoordinatorLayout> layoutRef;
    /**
     * Holds the view this behaviour is attached to; onLayoutChild renews it and the other
     * references on every layout pass.
     */
    private WeakReference<View> imageRef;
    private WeakReference<View> infoRef;
    private WeakReference<View> footerRef;
    private WeakReference<RecyclerView> recyclerRef;
    // Флаги
    private boolean initialized = false;
    /**
     * Cached by checkFullscreen and applyFullscreen; onTouchEvent refuses touches while it is
     * true.
     */
    private boolean fullscreen = false;
    private boolean infoOpen = false;
    private boolean locked = false;
    private int statusBarHeight = 0;
    private boolean panelShown = false;
    /**
     * -1 when no drag is in progress, 0 after the finger moved up (positive distanceY), and 1
     * after it moved down. finishScroll reads it and resets it to -1.
     */
    private byte scrollDirection = -1;
    private boolean actionBarShown = false;
    /**
     * A HashSet, so adding the same listener twice registers it once and the order in which
     * listeners are called is unspecified.
     */
    private Set<BehaviourCallbacks> listeners = new HashSet<>();
    /**
     * Set on the first onScroll of a drag so that onShow fires only once per drag.
     */
    private boolean dragging = false;
    /**
     * Becomes false when a drag starts. It is set back to true inside the loops that call onHide
     * or onUnbind, which keeps those callbacks to one round per drag.
     */
    private boolean settled = false;

    // Таймер
    private Runnable pendingTask = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the behaviour, so
     * every posted task below runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The time in milliseconds of the last single tap that could start a double tap, or -1 when no
     * tap is waiting to be paired.
     */
    private long lastTapTime = -1;
    /**
     * Set for 300 ms after a double-tap zoom; while it is set, onTouchEvent passes nothing to the
     * gesture detector or the image.
     */
    private boolean suppressTouch = false;
    /**
     * waitTicks counts the 25 ms delay ticks before the panel starts fading in, and animStep
     * counts the movement ticks, up to 400. hidePanel and reset set both counters back to zero.
     */
    private int waitTicks;
    private int animStep;
    private Runnable clearSuppressTask = this::clearSuppress;
    /**
     * Posted 400 ms after an unhandled tap. It toggles fullscreen unless the image is zoomed by
     * the time it runs, so a second tap that zooms keeps the first tap from leaving fullscreen
     * mode.
     */
    private Runnable singleTapTask = new Runnable() {
        @Override
        public void run() {
            CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onSin aaa");
            if (!isImageZoomed()) {
                CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onSin eee");
                final CoordinatorLayout layout = getLayout();
                if (layout != null) {
                    applyFullscreen(layout, true);
                }
            }
        }
    };
    private boolean animationDone = false;
    private boolean animationScheduled = false;
    /**
     * A self-reposting tick every 25 ms that slides the info panel toward the image content's
     * lower edge and fades it in. animationScheduled records whether a tick is queued, so onScroll
     * never queues a second one.
     */
    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            animationScheduled = false;
            View infoView = getInfoView();
            if (infoView == null) {
                return;
            }
            if (animationDone) {
                infoView.setAlpha(1f);
                return;
            }
            if (waitTicks < 50) { // ~50 * 25мс = 1.25с
                waitTicks++;
                animationScheduled = handler.postDelayed(this, 25);
                return;
            }
            // After 400 movement ticks (about 10 s at 25 ms) the animation marks itself done and
            // stops reposting. From then on onScroll drags the panel directly.
            if (animStep >= 400) {
                animationDone = true;
                return;
            }
            float currentY = infoView.getY();
            View imageView = getImageView();
            if (imageView == null) {
                return;
            }

            // The target sits minSwipeDistance below the lower edge of the image content, measured
            // from the image's current y, so it follows the image while the finger drags it.
            final int targetY = computeCenteredY(imageView, imageHeight) + minSwipeDistance;
            final int startY = (int) currentY;

            final int steps = 400;

            int totalDistance = startY - targetY;
            // Each tick covers the fraction animStep/400 of the remaining distance, computed in
            // integers. For example, with the panel at 1000, a target of 600 and animStep 100, the
            // distance is 400, 400*100/400 = 100, and the new y is 600 + 300 = 900, at alpha 0.25.
            float newY = targetY + (totalDistance - totalDistance * animStep / steps);

            infoView.setY(newY);
            float alpha = animStep * 1.0f / steps;
            infoView.setAlpha(alpha);
            animStep++;

            animationScheduled = handler.postDelayed(this, 25);
        }
    };


    /**
     * screenHeight and displayHeight both come from the screen size read in the attribute
     * constructor. Neither is changed anywhere else in this code.
     */
    private int screenHeight;
    private int displayHeight;
    private GestureDetector gestureDetector;
    /**
     * 3 dp in pixels, used as the gap between the image content and the panel.
     */
    private int minSwipeDistance;

    /**
     * 48 dp in pixels. When the finger moves up, the panel's bottom may not be dragged higher than
     * this far above bottomOffset.
     */
    private int minTouchSize;

    /**
     * Leaves the screen sizes and pixel distances at zero and gestureDetector null; only the
     * attribute constructor fills them.
     */
    public ImageBehaviour() {
    }

    private void setImageHeights(int imageHeight, int peekHeight) {
        this.imageHeight = imageHeight;
        this.peekHeight = peekHeight;
    }



    /**
     * Animates the image back to baseY and the panel down to initialY over 250 ms, and stops the
     * fade-in so the next opening starts it from zero. The image listener calls onUnbind only
     * while settled is false, that is after a drag that has not already been reported.
     */
    private void hidePanel() {
        View imageView = getImageView();
        if (imageView == null) {
            return;
        }
        // setListener replaces any listener set earlier on this view's animator, for example the
        // onHide listener from showPanel.
        imageView.animate()
                .y(baseY)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!settled) {
                            for (BehaviourCallbacks listener :
                                    listeners) {
                                listener.onUnbind();
                                dragging = false;
                                settled = true;
                            }

                        }
                    }
                });
        // If the panel is gone, the method returns before the state reset below runs, so infoOpen
        // and the fade counters keep their old values.
        View infoView = getInfoView();
        if (infoView == null) {
            return;
        }
        infoView.animate()
                .y(initialY)
                .setDuration(250);
        infoOpen = false;
        animStep = 0;
        waitTicks = 0;
        animationDone = false;
        handler.removeCallbacks(animationTask);
        handler.removeCallbacks(clearSuppressTask);
        animationScheduled = false;
        suppressTouch = false;
    }

    /**
     * Animates the image up to imageVisibleY and the panel up to infoContainerVisibleY over 250
     * ms. Marking the fade-in done makes any queued animationTask tick just set alpha to 1 and
     * stop.
     */
    private void showPanel() {
        CloudLoggerForJ.cLogT(getClass().getName(),()->describeImageVisibleY());
        View imageView = getImageView();
        if (imageView == null) {
            return;
        }
        imageView.animate()
                .y(imageVisibleY)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs when the image animation ends: each listener gets onHide, and
                        // dragging is cleared.
                        for (BehaviourCallbacks listener :
                                listeners) {
                            listener.onHide();
                            dragging = false;
                        }

                    }
                });
        View infoView = getInfoView();
        if (infoView == null) {
            return;
        }
        infoView.animate()
                .y(infoContainerVisibleY)
                .setDuration(250);
        infoOpen = true;
        animationDone = true;
    }

    /**
     * Searches from the topmost child (highest index) down. It clicks the first visible, clickable
     * child under the screen point other than the image, marks it pressed and returns true.
     * Visible ViewGroups that are not clickable are searched recursively. A point outside parent
     * gives false; otherwise the incoming zoomed value is returned unchanged.
     */
    private boolean findClickableChildAt(ViewGroup parent, boolean zoomed, final float x, final float y, View image) {
        boolean ret = zoomed;
        if (!containsPoint(parent, x, y)) {
            return false;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child.isClickable() && child != image && containsPoint(child, x, y)) {
                    child.performClick();
                    child.setPressed(true);
                    return true;
                } else if (child instanceof ViewGroup) {
                    if (findClickableChildAt((ViewGroup) child, ret, x, y, image)) {
                        return true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The y of the lower edge of content of the given height when it is centred in displayHeight
     * below the image's top. For example, an image at y 0, a display height of 2000 and content
     * 1000 tall give 0 + 1000 + 500 = 1500.
     */
    private int computeCenteredY(View image, int contentHeight) {
        return (int) (image.getY() + displayHeight / 2 + contentHeight / 2);
    }

    /**
     * Stops all motion and queued work and returns to the closed state. Setting settled to true
     * means that a hidePanel animation ending later does not call onUnbind until a new drag clears
     * the flag.
     */
    public void reset() {
        cancelPendingTask();

        View imageView = getImageView();
        if (imageView != null) {
            ViewPropertyAnimator imageAnim = imageView.animate();
            if (imageAnim != null) imageAnim.cancel();
        }

        View infoView = getInfoView();
        if (infoView != null) {
            ViewPropertyAnimator infoAnim = infoView.animate();
            if (infoAnim != null) infoAnim.cancel();
        }

        // сбрасываем состояния
        infoOpen = false;
        animStep = 0;
        waitTicks = 0;
        animationDone = false;

        handler.removeCallbacks(animationTask);
        handler.removeCallbacks(clearSuppressTask);
        handler.removeCallbacks(singleTapTask);
        animationScheduled = false;
        suppressTouch = false;

        dragging = false;
        settled = true;
    }


    /**
     * Removes pendingTask from the handler when one is set, and forgets it.
     */
    private void cancelPendingTask() {
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * Clears the image, info, layout and recycler references, so the matching getters return null
     * and the gesture methods do nothing until onLayoutChild stores new references.
     */
    public void clearReferences() {
        if (imageRef != null) {
            imageRef.clear();
        }
        if (infoRef != null) {
            infoRef.clear();
        }
        if (layoutRef != null) {
            layoutRef.clear();
        }
        if (recyclerRef != null) {
            recyclerRef.clear();
        }
    }



    /**
     * Returns 1 for a positive value and 0 otherwise, so a zero velocity falls on the same side as
     * an upward fling.
     */
    private int signOf(float v) {
        return (v > 0) ? 1 : 0;
    }

    /**
     * clickViewAt leaves the views it clicks pressed, so this clears the pressed state of the
     * panel's three action buttons after each tap and each ACTION_UP.
     */
    private void resetPressedState() {
        View infoView = getInfoView();
        if (infoView == null) {
            return;
        }
        infoView.findViewById(R.id.like_icon).setPressed(false);
        infoView.findViewById(R.id.comment_count_container).setPressed(false);
        infoView.findViewById(R.id.add_photos_button).setPressed(false);
    }

    /**
     * The constructor that is used when the behaviour is declared in a layout. It reads the full
     * screen height once and does not read it again, for example after rotation.
     */
    public ImageBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] size = ScreenUtils.getScreenSizePixels(context);
        this.screenHeight = size[1];
        this.displayHeight = screenHeight;
        this.gestureDetector = new GestureDetector(context, this);
        minSwipeDistance = ViewUtils2.dpToPixels(context, 3);
        minTouchSize = ViewUtils2.dpToPixels(context, 48);

    }

    /**
     * True only when the attached view is a SubsamplingScaleImageView that reports being zoomed.
     * Any other view type never counts as zoomed.
     */
    public boolean isImageZoomed() {
        final View image = getImageView();
        return image != null && image instanceof SubsamplingScaleImageView && ((SubsamplingScaleImageView) image).isZoomed();
    }

    private View getFooterView() {
        return footerRef != null ? footerRef.get() : null;
    }

    /**
     * True when the panel's translationY differs from initialY. It is false when the panel
     * reference was never set or the view is gone.
     */
    public boolean isInfoMoved() {
        if (infoRef == null) {
            return false;
        }
        View infoView = infoRef.get();
        return infoView != null && infoView.getTranslationY() != initialY;
    }

    private View getImageView() {
        return imageRef != null ? imageRef.get() : null;
    }

    private CoordinatorLayout getLayout() {
        return layoutRef != null ? layoutRef.get() : null;
    }

    private View getInfoChild() {
        View infoView = getInfoView();
        return infoView != null ? infoView.findViewById(R.id.animated_container) : null;
    }

    private RecyclerView getRecyclerView() {
        return recyclerRef != null ? recyclerRef.get() : null;
    }

    private View getInfoView() {
        return infoRef != null ? infoRef.get() : null;
    }

    private View getInfoSecondaryChild() {
        View infoView = getInfoView();
        return infoView != null ? infoView.findViewById(R.id.info_container) : null;
    }

    /**
     * Uses raw screen coordinates and tries three targets in order, stopping at the first hit: a
     * list item, then the like, comment and add-photos buttons inside animated_container, then the
     * info_container view itself.
     */
    private boolean dispatchTapAt(MotionEvent event, boolean longClick) {
        View infoView = getInfoView();
        if (infoView == null) {
            return false;
        }
        final float x = event.getRawX();
        final float y = event.getRawY();
        RecyclerView recyclerView = getRecyclerView();
        View child = getInfoChild();
        View container = getInfoSecondaryChild();
        return clickRecyclerAt(x, y, recyclerView)
                || pressInfoChildrenAt(child, x, y, longClick)
                || clickViewAt(container, x, y, longClick);
    }

    /**
     * Decides where a finished drag lands. When the finger moved up and the panel is still below
     * its shown position, the panel is snapped open and a swipe is reported to the activity. When
     * the finger moved down, listeners may be told onBind and the panel may close. The direction
     * is then cleared so the decision runs once per gesture.
     */
    private void finishScroll() {
        View infoView = getInfoView();
        if (infoView == null) {
            return;
        }
        if (scrollDirection != -1) {
            if (scrollDirection == 0) {
                if (infoView.getY() > infoContainerVisibleY) {
                    showPanel();
                    View imageView = getImageView();
                    if (imageView == null) {
                        return;
                    }
                    Context context = imageView.getContext();
                    if (context instanceof ImageViewerActivity) {
                        ((ImageViewerActivity) context).sendProperties(ImageViewerAnalyticsHelper.ACTION_TYPE.swipe);
                    }
                }
            } else if (scrollDirection == 1) {
                // The image test and the panel test are independent, so one downward drag can both
                // call onBind and close the panel.
                View imageView = getImageView();
                if (imageView != null && imageView.getY() > swipeThresholdY) {
                    for (BehaviourCallbacks listener :
                            listeners) {
                        listener.onBind();
                    }
                }
                if (infoView.getY() > hideThreshold) {
                    hidePanel();
                }
            }
            scrollDirection = -1;
        }
    }

    /**
     * A strict hit test in screen coordinates, so a point exactly on an edge counts as outside.
     */
    private boolean containsPoint(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] < y && location[1] + view.getHeight() > y && location[0] < x && location[0] + view.getWidth() > x;
    }

    /**
     * Tries the three buttons only when the point lies inside child. The first button that accepts
     * the click ends the search.
     */
    private boolean pressInfoChildrenAt(View child, float x, float y, boolean longClick) {
        boolean ret = false;
        if (child != null && containsPoint(child, x, y)) {
            ret = clickViewAt(child.findViewById(R.id.like_icon), x, y, longClick) || clickViewAt(child.findViewById(R.id.comment_count_container), x, y, longClick) || clickViewAt(child.findViewById(R.id.add_photos_button), x, y, longClick);
        }
        return ret;
    }

    /**
     * Caches the result in fullscreen. Any context that does not implement Toggleable counts as
     * not fullscreen.
     */
    private boolean checkFullscreen(Context context) {
        if (context instanceof Toggleable) {
            fullscreen = ((Toggleable) context).isEnabled();
            return fullscreen;
        }
        fullscreen = false;
        return fullscreen;
    }

    /**
     * Hit-tests info in screen coordinates. It returns false when info is null or GONE, or when
     * the panel reference is empty.
     */
    private boolean isTouchInView(MotionEvent event, View info) {
        if (info == null) {
            return false;
        }
        if (info.getVisibility() == View.GONE) {
            return false;
        }
        final float x = event.getRawX();
        final float y = event.getRawY();
        View infoView = getInfoView();
        if (infoView == null) {
            return false;
        }
        RecyclerView recyclerView = infoView.findViewById(R.id.rate_and_review);
        int[] location = new int[2];
        info.getLocationOnScreen(location);
        return location[1] < y && location[1] + info.getHeight() > y && location[0] < x && location[0] + info.getWidth() > x;
    }

    /**
     * Shifts the raw y into the list's coordinates with the list's screen top before asking which
     * item is under it. It returns true only if that item's performClick reports a handled click.
     */
    private boolean clickRecyclerAt(float x, float y, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        if (recyclerView.getVisibility() == View.GONE) {
            return false;
        }
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        final float childEventY = y - location[1];
        View rated = recyclerView.findChildViewUnder(x, childEventY);
        return rated != null && rated.performClick();
    }

    /**
     * Clicks or long-clicks child when the point is strictly inside its screen bounds, then leaves
     * it pressed for resetPressedState to clear. A null or GONE view never matches.
     */
    private boolean clickViewAt(final View child, final float x, final float y, boolean longClick) {
        if (child != null && child.getVisibility() != View.GONE) {
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            if (location[1] < y && location[1] + child.getHeight() > y && location[0] < x && location[0] + child.getWidth() > x) {
                if (longClick) {
                    child.performLongClick();
                } else {
                    child.performClick();
                }
                child.setPressed(true);
                return true;
            }
        }
        return false;
    }

    private String describeImageVisibleY() {
        return "1376 imageVisibleY " + imageVisibleY;
    }

    private void clearSuppress() {
        suppressTouch = false;
    }

    private String describeInfoContainer() {
        return "1376 aaa infoContainerVisibleY " + infoContainerVisibleY;
    }

    private String describePosition(View infoView) {
        return "1376 aaa current position " + infoView.getY() + " target position " + infoContainerVisibleY;
    }

    private String describeIntercept() {
        return "1376 onInterceptTouchEvent " + locked + " " + fullscreen + " " + isImageZoomed();
    }

    private String describeSingleTap(boolean ret) {
        return "1376 onSin " + !ret + " " + !infoOpen;
    }

    /**
     * Zooms around the tapped point through the image's own double-tap zoom, using coordinates
     * local to the view. It returns false when the view is not a SubsamplingScaleImageView or the
     * point does not map to a source position.
     */
    private boolean handleDoubleTapZoom(MotionEvent event) {
        View view = getImageView();
        if (view == null || !(view instanceof SubsamplingScaleImageView)) {
            return false;
        }
        SubsamplingScaleImageView image = (SubsamplingScaleImageView) view;
        final PointF ssTouch = image.viewToSourceCoord(new PointF(event.getX(), event.getY()));

        if (ssTouch == null) {
            return false;
        }

        image.doubleTapZoom(ssTouch, new PointF(event.getX(), event.getY()));
        // Ignores touches for 300 ms so the rest of the double tap does not also start a drag or a
        // click.
        suppressTouch = true;
        handler.postDelayed(clearSuppressTask, 300);

        return true;
    }

    /**
     * Places the rating footer above the bottom inset and bottomOffset, and fades it out while the
     * action bar is shown. It hides the footer when the panel is not shown.
     */
    private void layoutInfoBar() {
        View imageView = getImageView();
        View footer = getFooterView();
        // The field named statusBarHeight receives the navigation bar's bottom inset. When the
        // root insets are unavailable it falls back to ViewUtils2, and it is looked up only while
        // the field is still 0.
        if (statusBarHeight == 0 && imageView != null) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(imageView.getRootView());
            int top = insets != null ? insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom : 0;
            if (top == 0) {
                top = ViewUtils2.getNavigationBarHeight(imageView.getContext());
            }
            statusBarHeight = top;
        }
        if (panelShown && footer != null && imageView != null && footer.getHeight() != 0 && bottomOffset != 0 && !ScreenUtils.isLandscape(imageView.getContext())) {
            // For example, with a screen height of 2400, an inset of 120, a bottomOffset of 200
            // and a footer 150 tall, the footer is placed at 2400 - 120 - 200 - 150 = 1930.
            int pos = screenHeight - statusBarHeight - bottomOffset - footer.getHeight();
            footer.setY(pos);
            if (actionBarShown) {
                footer.animate().alpha(0).setDuration(250);
                footer.setClickable(false);
            } else {
                footer.animate().alpha(1).setDuration(250);
                footer.setVisibility(View.VISIBLE);
                footer.setClickable(true);
            }
        }
        if (footer != null && footer.getVisibility() == View.VISIBLE && !panelShown) {
            footer.setVisibility(View.INVISIBLE);
            footer.setClickable(false);
        }
    }

    /**
     * Returning true makes the GestureDetector keep tracking the gesture, so scroll, fling and tap
     * callbacks can follow.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onDown");
        return true;
    }

    /**
     * Gestures with more than one pointer are left alone, so pinch zooming does not move the
     * panel.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e1.getPointerCount() > 1 || e2 != null && e2.getPointerCount() > 1) {
            return false;
        }
        // A mostly horizontal fling is reported as handled but moves nothing.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            return true;
        }
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onFling");
        View infoView = getInfoView();
        if (infoView == null) {
            return false;
        }
        View imageView = getImageView();
        if (imageView == null) {
            return false;
        }
        CloudLoggerForJ.cLogT(getClass().getName(),()->describePosition(infoView));
        float posInfo = infoView.getY();
        int height = infoView.getHeight();
        float newInfoY;
        float newImageY;
        // While the panel is below its shown position, a fling only snaps the panel: a downward
        // fling closes it, unless it is already closed, and an upward fling opens it.
        if (posInfo > infoContainerVisibleY) {
            if (signOf(velocityY) == 1) {
                if (infoView.getY() == initialY) {
                    return false;
                }
                hidePanel();
            } else {
                showPanel();
            }
            return true;
        } else {
            if (signOf(velocityY) == 1) { // SCROLL_DOWN
                if (infoView.getY() == initialY) {
                    return false;
                }
                // The panel is open and scrolled: both views travel one fifth of the fling
                // velocity. For example, a velocityY of 1000 moves them 200 px down, and the panel
                // closes if that takes it below its shown position.
                newInfoY = infoView.getY() - (-velocityY / 5);
                newImageY = imageView.getY() - (-velocityY / 5);
                if (newInfoY > infoContainerVisibleY) {
                    hidePanel();
                    return true;
                }
            } else { // SCROLL_UP
                // An upward fling is ignored once the panel's bottom is already above the screen
                // bottom.
                if (posInfo + height < screenHeight) {
                    return false;
                }
                newInfoY = infoView.getY() - (-velocityY / 5);
                newImageY = imageView.getY() - (-velocityY / 5);
                // Clamps the panel so that its bottom ends at the screen bottom, and moves the
                // image by the same distance so both keep their spacing.
                if (newInfoY + height < screenHeight) {
                    newInfoY = screenHeight - height;
                    newImageY = imageView.getY() - (infoView.getY() - newInfoY);
                }
            }
            float finalNewImageY = newImageY;
            float finalNewInfoY = newInfoY;
            CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 animate to " + finalNewImageY + " " + finalNewInfoY);
            imageView.animate()
                    .y(newImageY)
                    .setDuration(250)
                    .setListener(null);
            infoView.animate()
                    .y(newInfoY)
                    .setDuration(250);
            // Clearing the listener stops an earlier onHide or onUnbind callback from firing at
            // the end of this move.
            infoOpen = true;
            return true;
        }
    }

    /**
     * Claiming the stream sends every later event of the gesture to onTouchEvent, which runs the
     * gesture detector.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, T child, MotionEvent ev) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->describeIntercept());
        // checkFullscreen runs here on every touch, so the fullscreen flag follows the host
        // context's current state.
        if (!initialized || locked || checkFullscreen(parent.getContext()) || isImageZoomed()) {
            return false;
        }
        // A CustomConstraintLayout child gets the first say: if it does not want the event, this
        // behaviour does not take it either.
        if (child instanceof CustomConstraintLayout) {
            if (!((CustomConstraintLayout) child).onInterceptTouchEvent(ev)) {
                return false;
            }
        }
        // A touch on the rating list asks the parents not to intercept, so the list's own
        // scrolling is not taken over.
        if (isTouchInView(ev, getRecyclerView())) {
            parent.requestDisallowInterceptTouchEvent(true);
        } else {
            parent.requestDisallowInterceptTouchEvent(false);
        }

        return true;
    }

    /**
     * Lets the parent lay the child out first, then refreshes every view reference from the parent
     * on every pass. The references may be null when a view with that id is not found.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, T child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        imageRef = new WeakReference<>(child);
        infoRef = new WeakReference<>(parent.findViewById(R.id.info_scroll));
        footerRef = new WeakReference<>(parent.findViewById(R.id.grid_rating_cont));
        layoutRef = new WeakReference<>(parent);
        recyclerRef = new WeakReference<>(parent.findViewById(R.id.rate_and_review));
        // Initialisation is retried on each layout until it succeeds, because the image height may
        // still be unknown, for example for a GIF not yet loaded.
        if (!this.initialized) {
            initBehaviour();
        }

        return true;
    }

    /**
     * A long press goes through the same target search as a tap but performs long clicks.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onLongPress");
        dispatchTapAt(e, true);
    }

    /**
     * Moves the image and the panel by the scroll distance. Horizontal drags outside the rating
     * list and multi-touch gestures are ignored.
     */
    @Override
    public boolean onScroll(MotionEvent fromEvent, MotionEvent toEvent, float scrollDistanceX, float scrollDistanceY) {
        float newInfoY;
        float newImageY;
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onScroll");
        if (!isTouchInView(toEvent, recyclerRef.get()) && Math.abs(scrollDistanceX) > Math.abs(scrollDistanceY)) {
            return false;
        }
        if (fromEvent != null && fromEvent.getPointerCount() > 1 || (toEvent != null && toEvent.getPointerCount() > 1)) {
            return false;
        }
        View infoView = getInfoView();
        if (infoView == null) {
            return false;
        }
        View imageView = getImageView();
        if (imageView == null) {
            return false;
        }

        if (scrollDistanceY > 0) { // Scroll Down

            // The finger is moving up (positive distanceY), so the panel rises.
            scrollDirection = 0;
            // The highest point the panel's bottom may reach: minTouchSize above bottomOffset at
            // the screen bottom.
            final int thresholdY = screenHeight - bottomOffset - minTouchSize;

            final int heightPeek = infoView.getHeight();
            float currentY = imageView.getY();

            // Once the panel's bottom is above that line and the image is at or above its shown
            // position, the drag stops and onHide fires once.
            if (infoView.getY() + heightPeek < thresholdY && currentY <= imageVisibleY) {
                if (!settled) {
                    for (BehaviourCallbacks listener :
                            listeners) {
                        listener.onHide();
                        dragging = false;
                        settled = true;
                    }

                }
                return false;
            }
            // The fade-in starts on the first upward drag and continues on its own timer.
            if (!animationDone && !animationScheduled) {
                animationScheduled = handler.postDelayed(animationTask, 25);
            }
            // Until the fade-in finishes, only the image follows the finger. The info view is left
            // to animationTask, which is posted only when no tick of it is already queued.
            newInfoY = animationDone ? infoView.getY() - scrollDistanceY : infoView.getY();
            newImageY = imageView.getY() - scrollDistanceY;

        } else {
            scrollDirection = 1;
            newInfoY = infoView.getY() - scrollDistanceY;
            newImageY = imageView.getY() - scrollDistanceY;
        }
        // The first movement of a drag calls onShow on every listener and opens a new settled
        // cycle.
        if (!this.dragging) {
            for (BehaviourCallbacks listener :
                    listeners) {
                listener.onShow();
            }
            dragging = true;
            settled = false;
        }
        // Both views are moved directly, so the drag also overrides any animation that is still
        // running.
        imageView.setY(newImageY);
        infoView.setY(newInfoY);
        infoOpen = true;

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Tries, in order: the tap delegates of the image, any clickable view on the layout under the
     * finger, then the panel targets. If none takes the tap and the panel is closed, the tap is
     * counted toward a double tap and a fullscreen toggle is queued.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onSingleTapUp");

        boolean ret = false;
        CoordinatorLayout layout = getLayout();
        View image = getImageView();
        if (layout != null && image != null) {
            // The delegates receive coordinates local to the view; the searches that follow use
            // raw screen coordinates.
            if (image instanceof DelegateContainer) {
                DelegateContainer delegateContainer = (DelegateContainer) image;
                for (int i = 0; i < delegateContainer.getDelegateCount(); i++) {
                    if (delegateContainer.getDelegate(i).handleTap(e.getX(), e.getY())) {
                        return true;
                    }
                }
            }
            // findClickableChildAt is passed false, so the result holds only whether a view was
            // clicked.
            boolean zoomed = findClickableChildAt(layout, ret, e.getRawX(), e.getRawY(), image);
            if (!zoomed) {
                zoomed = dispatchTapAt(e, false);
            }
            ret = zoomed;
            resetPressedState();

            final boolean handled = ret;
            CloudLoggerForJ.cLogT(getClass().getName(),()->describeSingleTap(handled));
            // A second tap within 300 ms of the recorded one zooms the image. The zoom result
            // becomes the return value, and lastTapTime keeps the earlier time.
            if (!ret && !infoOpen) {
                CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onSin 1");
                final long now = System.currentTimeMillis();
                if (lastTapTime != -1 && now - lastTapTime < 300) {
                    ret = handleDoubleTapZoom(e);
                } else {
                    lastTapTime = now;
                }
                // Posted for both the first and the second tap of a pair; the task itself skips
                // the toggle if the zoom has taken effect.
                handler.postDelayed(singleTapTask, 400);
            }else{
                CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onSin 2");
                // A handled tap, or a tap while the panel is open, cancels any pending pairing so
                // the next tap cannot complete a double tap.
                lastTapTime = -1;
            }
        }
        return ret;
    }

    /**
     * Routes one event through cancellation, lazy initialisation, the drag settling, the rating
     * list, the gesture detector and finally the image view itself.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, T child, MotionEvent ev) {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 onTouchEvent " + ev.getAction());

        // A cancelled gesture drops the drag direction, so finishScroll has nothing to settle.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollDirection = -1;
            return false;
        }
        if (fullscreen) {
            return false;
        }
        if (!initialized) {
            initBehaviour();
            if (!initialized) {
                return false;
            }
        }
        // ACTION_UP is settled before the suppression check, so a drag still lands even during the
        // 300 ms after a zoom.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 scroll ACTION_UP");
            finishScroll();
            resetPressedState();
        }
        if (suppressTouch) {
            return false;
        }
        // The rating list receives the raw event as well, so it can scroll while the detector also
        // sees the gesture.
        if (isTouchInView(ev, recyclerRef.get())) {
            recyclerRef.get().onTouchEvent(ev);
        }

        // при зуме жесты не обрабатываются и событие уходит в картинку
        boolean consumed = !isImageZoomed() && gestureDetector.onTouchEvent(ev);
        // Events the detector does not consume, while the panel is closed, go to the image so it
        // can pan or zoom itself.
        if (!consumed && !infoOpen) {
            final View imageView = getImageView();
            if (imageView != null) {
                return imageView.onTouchEvent(ev);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Derives every position from the content height. A height of 0 leaves the behaviour
     * uninitialised, so gestures are refused until a later initBehaviour call succeeds.
     */
    public void applyImageHeight(int contentHeightPx) {
        if (contentHeightPx == 0) {
            initialized = false;
            return;
        }
        // For example, a display height of 2000 and content 1000 tall give 1000 + 500 = 1500,
        // which is computeCenteredY for an image at y 0.
        int peekHeight = displayHeight / 2 + contentHeightPx / 2;
        setImageHeights(contentHeightPx, peekHeight);
        initialY = screenHeight;
        baseY = 0;
        // With a display height of 2000 and minSwipeDistance 9, the panel opens at 9 + 500 = 509
        // and closes below (int)(800 + 9) = 809.
        infoContainerVisibleY = minSwipeDistance + (displayHeight / 4);
        hideThreshold = (int) (displayHeight * 0.4 + minSwipeDistance);
        CloudLoggerForJ.cLogT(getClass().getName(),()->describeInfoContainer());
        // With a peek of 1500 the image moves to 0 - (1500 - 500) = -1000, which puts the lower
        // edge of the content at displayHeight/4, just above the panel.
        imageVisibleY = baseY - (peekHeight - displayHeight / 4);
        swipeThresholdY = baseY + (displayHeight / 3);
        // Marks the behaviour ready only when the stored peek height is non-zero; layoutInfoBar
        // then places the footer using the new state.
        initialized = this.peekHeight != 0;
        layoutInfoBar();
    }

    /**
     * Measures the on-screen height of the content according to the type of view, then hands it to
     * applyImageHeight. A GIF without a movie, or a missing image view, leaves the behaviour
     * uninitialised.
     */
    public void initBehaviour() {
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 aaa initBehaviour");
        final View image = getImageView();
        if (image != null) {
            checkFullscreen(image.getContext());
            int imageHeight;
            if (image instanceof ImageViewWithDrawDelegates) {
                imageScale = 1.0f;
                imageHeight = ((ImageViewWithDrawDelegates) image).getImageHeight();
            } else if (image instanceof SubsamplingScaleImageView) {
                SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) image;
                // The scale is read only while the view is not zoomed, so a zoomed image keeps the
                // scale last read unzoomed.
                if (!scaleImageView.isZoomed()) {
                    this.imageScale = scaleImageView.getScale();
                }
                // For a rotation of 90 or 270 degrees the source width becomes the visible height.
                // For example, a source 4000 tall at scale 0.25 with no rotation gives 1000.
                imageHeight = (int) (((scaleImageView.getCurrentRotation() / 90) % 2 == 0 ? (float) scaleImageView.getSHeight() : (float) scaleImageView.getSWidth()) * this.imageScale);
            } else if (image instanceof GifAnimationView) {
                if (((GifAnimationView) image).hasMovie()) {
                    // The scale is the ratio of the view width to the movie width, so it drops
                    // below 1 when the view is narrower than the movie.
                    imageScale = (float) image.getMeasuredWidth() / ((GifAnimationView) image).getMovieWidth();
                    imageHeight = (int) (((float) ((GifAnimationView) image).getMovieHeight()) * imageScale);
                } else {
                    initialized = false;
                    return;
                }
            } else {
                imageScale = 1.0f;
                imageHeight = image.getMeasuredHeight();
            }
            applyImageHeight(imageHeight);
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(),()->"1376 inited = false");
        initialized = false;
    }

    /**
     * Opens the panel unless setLocked(true) is in effect.
     */
    public void showPanelIfUnlocked() {
        if (locked) {
            return;
        }
        showPanel();
    }

    /**
     * addListener and removeListener change the set that the panel animations and drags iterate,
     * so calls that change it belong on the handler's thread.
     */
    public void addListener(BehaviourCallbacks listener) {
        this.listeners.add(listener);
    }

    public void removeListener(BehaviourCallbacks listener) {
        this.listeners.remove(listener);
    }

    /**
     * Flips between fullscreen and normal mode from the action bar's current visibility: while the
     * bar is showing, fullscreen is entered and the panel is hidden; otherwise it is left. This
     * happens only when the activity implements ViewerListener. onLoadingFinished is called only
     * when fireCallback is true.
     */
    public void applyFullscreen(CoordinatorLayout layout, boolean fireCallback) {
        if (layout == null) {
            return;
        }
        Context context = layout.getContext();
        AppCompatActivity activity = (AppCompatActivity) ContextUtils.getActivity(context);
        if (activity instanceof ViewerListener) {
            actionBarShown = activity.getSupportActionBar() != null && activity.getSupportActionBar().isShowing();
            if (actionBarShown) {
                ViewerListener listener = (ViewerListener) activity;
                listener.setLoading(true);
                fullscreen = true;
                if (fireCallback) {
                    listener.onLoadingFinished();
                }
                hidePanel();
            } else {
                ViewerListener listener = (ViewerListener) activity;
                listener.setLoading(false);
                fullscreen = false;
                if (fireCallback) {
                    listener.onLoadingFinished();
                }
            }
            // initBehaviour recomputes the heights. It also re-reads fullscreen through
            // checkFullscreen whenever the image view is still referenced, so the value set above
            // lasts only if the context agrees.
            initBehaviour();
        }
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    /**
     * The new offset takes effect the next time layoutInfoBar or onScroll reads it; nothing is
     * laid out again here.
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    /**
     * While locked, onInterceptTouchEvent passes touches through and showPanelIfUnlocked does
     * nothing; calls that are already running or queued are not stopped.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
