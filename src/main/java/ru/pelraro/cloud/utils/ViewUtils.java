/*
 * Static helpers for Android views: converting dp and sp to pixels, reading system bar sizes from
 * platform resources, changing margins, height and visibility, placing a toast next to a view, and
 * setting up the fragment toolbar with an optional plans button that logs analytics and opens the
 * promotion screen. Smooth scrolling in a RecyclerView is posted as a RecyclerSmoothScroller,
 * which waits for layout and then picks either a direct smooth scroll or a jump followed by a
 * delayed smooth scroll. AdaptivePadding fixes a horizontal padding and a layout id once, from
 * tablet size and orientation, and adds that padding to the views it inflates. The class keeps no
 * state, and its private constructor prevents instances.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.BaseAnalytics;
import ru.pelraro.cloud.promotion.PromotionActivity;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The return type is inferred from the caller's assignment, so no cast is needed at the call
     * site; a wrong target type fails there with ClassCastException.
     */
    public static <T extends View> T findView(View v, int id) {
        return v.findViewById(id);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen by name at runtime; getIdentifier returns 0 when the
        // resource does not exist, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        // navigation bar height
        return getNavigationBarHeightFromResources(context.getResources());
    }

    public static int getNavigationBarHeightFromResources(Resources resources) {
        int result = 0;
        // Same lookup as the status bar; devices without this platform dimen report 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) ((dp * scale) + 0.5f);
    }

    public static int floatDpToPx(float dp, Context cxt) {
        // Unlike dpToPx this truncates, so 3 dp at density 1.5 gives 4, not 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, cxt.getResources().getDisplayMetrics());
    }

    public static int getActionBarHeight(Context context) {
        int result = 0;
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize attribute; the height stays 0 if the theme does not
        // define it.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return result;
    }

    public static int getStatusAndActionBarHeight(Context context) {
        return getStatusBarHeight(context) + getActionBarHeight(context);
    }

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }


    public static boolean hasNavigationBar(Resources resources) {
        // Reads the platform's own flag; returns false when the resource is absent rather than
        // guessing from screen size.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        } else {
            return false;
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void addLeftMargin(View v, int add) {
        // Does nothing unless the view sits in a parent whose layout params support margins; the
        // margin is added to the current left margin, so repeated calls accumulate.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(p.leftMargin + add, p.topMargin, p.rightMargin, p.bottomMargin);
            // setMargins changes the params in place without a new layout pass, so one is
            // requested explicitly.
            v.requestLayout();
        }
    }


    @SuppressWarnings({"unused", "WeakerAccess"})
    public static boolean isRotatedReverseLandscape(Context context) {
        // Only API levels above N can report true; on older ones this returns false whatever the
        // rotation.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N
                && ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    public static void invokeCallback(Object target, int requestId) {
        // Targets that do not implement the callback interface are ignored.
        if (target instanceof callbacks.IntCallback) ((callbacks.IntCallback) target).onCallback(requestId);
    }

    public static boolean isVisible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    public static void setupToolbar(Fragment fragment, String title, boolean isPlansAvailable, int resIdIcon) {
        // Requires the fragment's activity to be an AppCompatActivity (the cast throws otherwise)
        // and, once attached, to contain R.id.toolbar, since the navigation icon is set without a
        // null check.
        AppCompatActivity activity = ((AppCompatActivity) fragment.getActivity());
        if (activity == null) return;

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null)
            actionBar.setTitle(title);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(resIdIcon);

        Button toolbarButton = activity.findViewById(R.id.toolbar_plans_button);

        if (toolbarButton != null) {
            CloudSettings cloudSettings = CloudSettings.getInstance();
            // The plans button shows only when the caller says plans are available, no paid plan
            // exists, and CloudSettings reports neither the button disabled nor the promo hidden.
            boolean needShowButton = isPlansAvailable && !cloudSettings.hasPaidPlan() && !cloudSettings.isPlansButtonDisabled() && !cloudSettings.isPromoHidden();

            toolbarButton.setVisibility(needShowButton ? View.VISIBLE : View.GONE);

            if (needShowButton) {
                if (actionBar != null) {
                    // The title is cleared while the button is shown, so the button stands in for
                    // it.
                    actionBar.setTitle("");
                }

                // One size value feeds the analytics "name" parameter, the button text format
                // argument and the "sizeGb" extra sent on click.
                long sizeGb = 64L;

                final Map<String, String> paramsMap = new HashMap<String, String>() {{
                    put("name", String.valueOf(sizeGb));
                }};
                // The same map is later passed to openPromotion, so the "show" and "click" events
                // carry identical parameters.
                BaseAnalytics.logEventWithMap("header", "show", paramsMap);

                String buttonText = toolbar.getResources().getString(R.string.plans_toolbar_button_text, sizeGb);
                toolbarButton.setText(buttonText);

                toolbarButton.setOnClickListener(button -> openPromotion(paramsMap, sizeGb, button));
            }
        }
    }


    private static void openPromotion(Map<String, String> paramsMap, long sizeGb, View button) {
        BaseAnalytics.logEventWithMap("header", "click", paramsMap);
        Bundle bundle = new Bundle();
        // The size travels as an int under the key "sizeGb".
        bundle.putInt("sizeGb", (int) sizeGb);
        PromotionActivity.start(button.getContext(), bundle);
    }

    public static void setVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewGroup.LayoutParams> T layoutParamsOf(View view) {
        // Unchecked cast: the caller's target type is trusted, and a mismatch throws
        // ClassCastException where the result is assigned.
        return (T) view.getLayoutParams();
    }

    public static void setTopMargin(View view, int margin) {
        // As with addLeftMargin, views without margin-capable params are left untouched; here the
        // top margin is replaced, not added to.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, margin, params.rightMargin, params.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setHorizontalMargins(View view, int marginStart, int marginEnd) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Replaces left and right margins; marginStart and marginEnd are written to the left
            // and right fields, so in right-to-left layouts they land on the opposite sides.
            params.setMargins(marginStart, params.topMargin, marginEnd, params.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setBottomMargin(View view, int margin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, margin);
            view.requestLayout();
        }
    }

    public static void setHeight(View view, int height) {
        // A null view is ignored, but a non-null view must already have layout params.
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Skips setLayoutParams when nothing changes, which avoids an extra layout pass.
        if (layoutParams.height == height) return;

        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void scrollToPositionSmooth(RecyclerView recyclerView, int prevPos, int destPos) {
        // Posting defers the decision until after the current layout pass, so the child count and
        // first visible position reflect what is on screen.
        recyclerView.post(new RecyclerSmoothScroller(recyclerView, prevPos, destPos));
    }

    private static final class RecyclerSmoothScroller implements Runnable {
        private final RecyclerView recyclerView;
        private final int prevPosition;
        private final int destPosition;
        /**
         * Kept as a field so the composite path can post one ready instance after the rough jump.
         */
        private final Runnable smoothScrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) recyclerView.smoothScrollToPosition(destPosition);
            }
        };

        RecyclerSmoothScroller(RecyclerView recyclerView, int prevPosition, int destPosition) {
            this.recyclerView = recyclerView;
            this.prevPosition = prevPosition;
            this.destPosition = destPosition;

            new StringBuilder().append("init scroll: ").append(recyclerView).append(" prev ").append(prevPosition).append(" dest ").append(destPosition);
        }

        @Override
        public void run() {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                int childCount = recyclerView.getChildCount();
                if (childCount < 1) return;

                new StringBuilder().append("scroll after getChildCount: ").append(childCount);

                View firstChild = recyclerView.getChildAt(0);
                if (firstChild == null) return;

                // Visible range is estimated from the first child's adapter position plus the
                // child count, e.g. first 10 with 8 children gives 10 to 17.
                int firstPosition = recyclerView.getChildAdapterPosition(firstChild);
                int lastPosition = firstPosition + childCount - 1;

                new StringBuilder().append("visible positions: [").append(firstPosition).append(", ").append(lastPosition).append("]");

                // Destination already in view (with last excluded): no scroll.
                if (firstPosition <= destPosition && destPosition < lastPosition) return;
                // When a previous position is given (-1 means none) and it has left the visible
                // range, the scroll is dropped instead of pulling the list back.
                if (prevPosition != -1 && (firstPosition > prevPosition || prevPosition > lastPosition))
                    return;

                int stableRange = 2;
                int totalStableRange = childCount + stableRange;
                int secondPosition = firstPosition + 1;

                // Direct smooth scroll when the destination is within childCount + 2 of the second
                // visible item: first 10, 8 children, dest 18 gives |11 - 18| = 7 ≤ 10, so it
                // scrolls smoothly.
                if (Math.abs(secondPosition - destPosition) <= totalStableRange) {
                    new StringBuilder().append("smooth scrolling: from ").append(prevPosition).append(" to ").append(destPosition);
                    recyclerView.smoothScrollToPosition(destPosition);
                } else {
                    int roughPosition;
                    // Far targets jump to a point totalStableRange short of the destination on the
                    // approach side: with dest 100 the jump goes to 90, and with first 50 and dest
                    // 0 it goes to 10.
                    if (secondPosition < destPosition)
                        roughPosition = destPosition - totalStableRange;
                    else
                        roughPosition = destPosition + totalStableRange;

                    new StringBuilder().append("composite scrolling: from ").append(prevPosition).append(" rough to ")
                            .append(roughPosition).append(" smooth to ").append(destPosition);

                    recyclerView.scrollToPosition(roughPosition);
                    // The 500 ms delay lets the rough jump lay out before the final smooth scroll
                    // starts.
                    recyclerView.postDelayed(smoothScrollRunnable, 500);
                }
            }
        }
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void showToastNearView(View view, int textId) {
        int[] locationOnScreen = new int[2];
        Rect rect = new Rect();
        view.getLocationOnScreen(locationOnScreen);
        view.getWindowVisibleDisplayFrame(rect);
        Context context = view.getContext();
        // Uses the height of the visible window frame, not the full display, so system bars and an
        // open keyboard reduce it.
        int screenHeight = rect.height();
        int chooseButtonHeight = view.getHeight();
        // Despite the name, this is the vertical centre of the view on screen.
        int locationBottom = locationOnScreen[1] + chooseButtonHeight / 2;
        int width = view.getWidth();
        int locationLeft = locationOnScreen[0] + width / 2;
        // with END gravity the x offset is measured from the right edge in LTR layouts
        boolean isLtrLocale = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_LTR;
        if (isLtrLocale) {
            locationLeft = context.getResources().getDisplayMetrics().widthPixels - locationLeft;
        }
        Toast toastAboutTouchTime = Toast.makeText(context, textId, Toast.LENGTH_SHORT);
        // A view whose centre lies inside the visible frame gets the toast at top-end, offset down
        // by the view's height; otherwise the toast falls back to bottom centre.
        if (locationBottom < screenHeight) {
            toastAboutTouchTime.setGravity(Gravity.END | Gravity.TOP, locationLeft, chooseButtonHeight);
        } else {
            toastAboutTouchTime.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, chooseButtonHeight);
        }
        toastAboutTouchTime.show();
    }

    /**
     * Decides horizontal padding and the layout to inflate once, in the constructor; later changes
     * in orientation are not picked up by an existing instance.
     */
    public static class AdaptivePadding {

        private final Context context;
        private final int fallbackLayoutId;
        private final int adaptiveLayoutId;
        private int layoutId;
        private boolean adaptiveEnabled;
        private int rightPadding;

        private int leftPadding;

        public AdaptivePadding(Context context) {
            // Both layout ids are 0 with this constructor.
            this(context, 0, 0, true);
        }

        public AdaptivePadding(Context context, int fallbackLayoutId, int adaptiveLayoutId) {
            this(context, fallbackLayoutId, adaptiveLayoutId, true);
        }

        public AdaptivePadding(Context context, int fallbackLayoutId, int adaptiveLayoutId, boolean adaptiveEnabled) {
            this.context = context;
            this.fallbackLayoutId = fallbackLayoutId;
            this.adaptiveLayoutId = adaptiveLayoutId;
            this.adaptiveEnabled = adaptiveEnabled;

            computePadding(adaptiveEnabled);
        }

        private void computePadding(boolean adaptiveEnabled) {
            // Phones, or tablets with adaptation turned off, get no padding and the fallback
            // layout.
            if (!(DeviceInfo2.isTablet(context) && adaptiveEnabled)) {
                leftPadding = rightPadding = 0;
                layoutId = fallbackLayoutId;
            } else {
                double inches = DeviceInfo2.getScreenInches(context);
                // Landscape tablets of 9 inches or more get 180 dp per side, landscape ones above
                // 7 inches get 72 dp, and all other tablets (portrait, or landscape at 7 inches or
                // less) get 16 dp, each using the adaptive layout.
                if (DeviceInfo2.isLandscape(context) && inches >= 9) {
                    leftPadding = dpToPx(context, 180);
                    rightPadding = dpToPx(context, 180);
                    this.layoutId = adaptiveLayoutId;
                } else if (DeviceInfo2.isLandscape(context) && inches > 7) {
                    leftPadding = dpToPx(context, 72);
                    rightPadding = dpToPx(context, 72);
                    this.layoutId = adaptiveLayoutId;
                } else {
                    leftPadding = dpToPx(context, 16);
                    rightPadding = dpToPx(context, 16);
                    this.layoutId = adaptiveLayoutId;
                }
            }
        }

        public View applyPadding(View view) {

            // Padding is added to what the view already has, so applying twice to the same view
            // doubles the extra padding.
            view.setPadding(view.getPaddingLeft() + leftPadding,
                    view.getPaddingTop(),
                    view.getPaddingRight() + rightPadding,
                    view.getPaddingBottom());

            return view;
        }

        public View inflate(ViewGroup container, LayoutInflater inflate) {
            int layoutId = this.layoutId;

            return
                    applyPadding(
                            inflate
                                    .inflate(
                                            layoutId,
                                            container,
                                            false));
        }
    }
}
