/*
 * Static helpers for Android views. They convert dp and sp to pixels, read system bar and action
 * bar sizes from resources and the theme, adjust margins and visibility, place a toast near a
 * view, and scroll a RecyclerView toward a position. Two nested classes hold state. SmoothScroller
 * is a posted Runnable that chooses between a direct smooth scroll and a jump followed by a
 * delayed smooth scroll. PaddedInflater picks side padding and a layout id from screen size and
 * orientation when it is built, then applies them to the views it inflates.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import index.IndexReceiver;
import team.vk.cloud.core.utils.android.view.DimensionUtils;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ViewUtils2 {

  private ViewUtils2() {}

  /**
   * Objects that are not an IndexReceiver, including null, are ignored. n is passed on as the
   * navigation icon resource.
   */
  public static void dispatchInt(Object o, int n) {
    if (o instanceof IndexReceiver) {
      ((IndexReceiver) o).setNavigationIconRes(n);
    }
  }

  public static int dpToPx(float dp, Context context) {
    // The cast truncates: 10 dp at density 2.625 gives 26.25 and returns 26.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  public static void setBottomMargin(View view, int bottomTarget) {
    // Views whose layout params carry no margins are left unchanged. requestLayout is needed
    // because editing the params object in place does not by itself schedule a new layout.
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomTarget);
      view.requestLayout();
    }
  }

  public static void setTopMargin(View view, int topTarget) {
    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      p.setMargins(p.leftMargin, topTarget, p.rightMargin, p.bottomMargin);
      view.requestLayout();
    }
  }

  static public void showToastNearView(@NonNull View view, @StringRes int text) {

    int[] viewPos = new int[2];
    Rect visibleFrame = new Rect();
    view.getLocationOnScreen(viewPos);
    view.getWindowVisibleDisplayFrame(visibleFrame);

    final Context context = view.getContext();
    final int width = view.getWidth();
    final int height = view.getHeight();

    // Centre of the view in screen coordinates.
    int y = viewPos[1] + height / 2;
    int x = viewPos[0] + width / 2;

    if (ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_LTR) {
      // in LTR the END gravity offset is measured from the right edge
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      // Example: on a 1080 px wide display, a centre x of 300 becomes 780, which is its distance
      // from the right edge.
      x = dm.widthPixels - x;
    }

    final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

    // Placement is chosen by comparing the view's centre y with the visible frame height. The top
    // branch offsets by the mirrored x and the view height; the bottom branch centres horizontally
    // and offsets only by height.
    if (y < visibleFrame.height()) {
      // top side
      toast.setGravity(Gravity.TOP | Gravity.END, x, height);
    } else {
      // bottom side
      toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
    }

    toast.show();
  }

  public static boolean isVisible(View view) {
    return view.getVisibility() == View.VISIBLE;
  }

  public static void setVisible(View view, boolean isVisible) {
    view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findView(View descendant, @IdRes int id) {
    // Unchecked cast: if T does not match the found view, ClassCastException is thrown at the
    // caller's assignment. A missing id returns null.
    return (T) descendant.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewGroup.LayoutParams> T layoutParamsOf(View view) {
    return (T) view.getLayoutParams();
  }

  public static void scheduleSmoothScroll(
    final RecyclerView recyclerView, final int prevPosition, final int destPosition) {
    // post runs the scroller later on the UI thread's queue rather than within this call, so the
    // checks see the list's state at that later time.
    recyclerView.post(new SmoothScroller(recyclerView, prevPosition, destPosition));
  }

  /**
   * Scrolls toward destPosition only if it is not already visible and, when prevPosition is set,
   * only while prevPosition is still on screen. Long distances are split into an instant jump
   * followed by a delayed smooth scroll.
   */
  private final static class SmoothScroller implements Runnable {

    private static final String TAG = "I3$a";
    final int prevPosition;
    final int destPosition;

    /**
     * Second stage of a composite scroll, run 500 ms after the jump.
     */
    private final Runnable scrollRunnable = new Runnable() {
      @Override
      public void run() {
        if (SmoothScroller.this.recyclerView != null) {
            SmoothScroller.this.recyclerView.smoothScrollToPosition(SmoothScroller.this.destPosition);
        }
      }
    };

    private final RecyclerView recyclerView;

    SmoothScroller(RecyclerView recyclerView, int prevPosition, int destPosition) {
      this.recyclerView = recyclerView;
      this.prevPosition = prevPosition;
      this.destPosition = destPosition;

      CloudLoggerForJ.cLogT(TAG, () -> "init scroll: "+ recyclerView + " prev "+ prevPosition +" dest "+ destPosition);
    }

    private String describeSmooth() {
      return "smooth scrolling: from " + this.prevPosition + " to " + this.destPosition;
    }

    private String describeComposite(int temp) {
      return "composite scrolling: from " + this.prevPosition + " rough to " + temp + " smooth to " + this.destPosition;
    }

    @Override
    public void run() {
      CloudLoggerForJ.cLogT(TAG, () -> "scroll run");

      if (this.recyclerView == null) {
        return;
      }

      if (this.recyclerView.getAdapter() == null) {
        return;
      }

      CloudLoggerForJ.cLogT(TAG, () -> "scroll after recyclerView checks");
      final int childCount = this.recyclerView.getChildCount();

      // With no attached children there is no visible range to compare against, so nothing
      // scrolls.
      if (childCount < 1) {
        return;
      }

      CloudLoggerForJ.cLogT(TAG, () -> "scroll after getChildCount: " + childCount);
      final View first = this.recyclerView.getChildAt(0);

      if (first == null) {
        return;
      }

      // The visible range assumes the attached children hold consecutive adapter positions,
      // starting at the first child's position.
      final int firstPosition = this.recyclerView.getChildAdapterPosition(first);
      final int lastPosition = firstPosition + childCount - 1;

      CloudLoggerForJ.cLogT(TAG, () -> "visible positions: [" +
              firstPosition + ", " + lastPosition +
              "]");

      // The upper bound is exclusive, so a destination equal to lastPosition still scrolls.
      if (firstPosition <= this.destPosition && this.destPosition < lastPosition) {
        // item is already visible
        return;
      }

      // A value of -1 turns this check off. Otherwise the scroll is abandoned when prevPosition is
      // outside the visible range.
      if (this.prevPosition != -1) {
        if (firstPosition > this.prevPosition || this.prevPosition > lastPosition) {
          // prev item isn't visible
          return;
        }
      }

      // Example: with 8 children, first 0 and destination 50, |1 - 50| = 49 is more than 10, so
      // the composite path runs. A destination of 9 is within 10 and scrolls smoothly.
      if (Math.abs(firstPosition + 1 - this.destPosition) <= childCount + 2) {
        // simple smooth scroll
        CloudLoggerForJ.cLogT(TAG, SmoothScroller.this::describeSmooth);
        this.recyclerView.smoothScrollToPosition(this.destPosition);
      } else {
        // composite smooth scroll
        final int temp;
        // Continuing the example, temp is 50 - 10 = 40. Going up from first 100 to destination 5
        // gives temp 15. The jump lands close to the target, so the smooth stage covers only a
        // short distance.
        if (firstPosition + 1 < this.destPosition) {
          // from top to down
          temp = this.destPosition - (childCount + 2);
        } else {
          // from bottom to up
          temp = this.destPosition + (childCount + 2);
        }

        CloudLoggerForJ.cLogT(TAG, () -> describeComposite(temp));
        this.recyclerView.scrollToPosition(temp);
        // Waits 500 ms after the jump before the smooth stage runs.
        this.recyclerView.postDelayed(this.scrollRunnable, 500);
      }
    }
  }

  public static int getNavigationBarHeight(Context context) {
    Resources resources = context.getResources();
    int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the platform has no such resource, in which case 0 is returned.
    if (id > 0) {
      return resources.getDimensionPixelSize(id);
    }
    return 0;
  }

  public static int readNavigationBarHeight(Resources resources) {
    // Same lookup as getNavigationBarHeight, for callers that only have Resources.
    int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (id > 0) {
      return resources.getDimensionPixelSize(id);
    }
    return 0;
  }

  public static int getStatusBarHeight(Context cxt) {
    int sbHeight = 0;
    Resources resources = cxt.getResources();
    int id = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (id > 0) {
      sbHeight = resources.getDimensionPixelSize(id);
    }
    return sbHeight;
  }

  public static int getActionBarSize(@NonNull Context ctx) {
    TypedValue tv = new TypedValue();
    // Returns 0 when the theme does not define actionBarSize. Otherwise the complex dimension is
    // converted using the current display metrics.
    if (ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
      return TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
    else
      return 0;
  }

  public static int getStatusAndActionBarHeight(@NonNull Context ctx) {
    return getStatusBarHeight(ctx) + getActionBarSize(ctx);
  }

  public static int spToPx(Context context, float sp) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Uses SP units, so the user's font scale is included. The cast truncates.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
  }

  @Deprecated
  public static int dpToPixels(Context context, int dp) {
    return DimensionUtils.dpToPx(dp, context);
  }


  /**
   * Fixes the horizontal padding and the layout id to inflate at construction, because
   * applyPadding runs only from the constructor.
   */
  public static class PaddedInflater {

    private final Context context;
    private final int basePadding;
    private final int baseSize;
    private boolean autoPadding;

    private int paddingLeft;
    private int paddingRight;
    private int layoutRes;

    public PaddedInflater(Context context) {
      this(context, 0, 0, true);
    }

    public PaddedInflater(Context context, int basePadding, int baseSize) {
      this(context, basePadding, baseSize, false);
    }

    public PaddedInflater(Context context, int basePadding, int baseSize, boolean isAuto) {
      this.context = context;
      this.basePadding = basePadding;
      this.baseSize = baseSize;
      this.autoPadding = isAuto;
      applyPadding(isAuto);
    }

    private void applyPadding(boolean isAuto) {
      // Auto mode on a large-screen device picks padding by orientation and diagonal. Landscape
      // with a diagonal of at least 9 gets 180 dp per side, landscape above 7 gets 72 dp, and
      // anything else gets 16 dp, all with baseSize as the layout. Otherwise padding is zero and
      // basePadding is used as the layout id.
      if (ScreenUtils.hasLargeScreenFeature(context) && isAuto) {
        double diagonal = ScreenUtils.getScreenDiagonal(context);
        if (ScreenUtils.isLandscape(context) && diagonal >= 9) {
          paddingLeft = dpToPixels(context, 180);
          paddingRight = dpToPixels(context, 180);
          layoutRes = baseSize;
        } else if (ScreenUtils.isLandscape(context) && diagonal > 7) {
          paddingLeft = dpToPixels(context, 72);
          paddingRight = dpToPixels(context, 72);
          layoutRes = baseSize;
        } else {
          paddingLeft = dpToPixels(context, 16);
          paddingRight = dpToPixels(context, 16);
          layoutRes = baseSize;
        }
      } else {
        paddingLeft = 0;
        paddingRight = 0;
        layoutRes = basePadding;
      }
    }

    public View applyPaddingTo(View view) {
      // Adds to the view's existing padding, so applying it twice adds the padding twice. Top and
      // bottom padding are kept.
      view.setPadding(
        view.getPaddingLeft() + paddingLeft,
        view.getPaddingTop(),
        view.getPaddingRight() + paddingRight,
        view.getPaddingBottom());
      return view;
    }

    public View inflateWithPadding(ViewGroup parent, LayoutInflater inflater) {
      // Inflates without attaching to parent; parent only supplies the layout params.
      View view = inflater.inflate(layoutRes, parent, false);
      return applyPaddingTo(view);
    }

  }

  public static boolean isSdkAtLeast(int targetSdk) {
    return Build.VERSION.SDK_INT >= targetSdk;
  }

  public static boolean hasNavigationBar(Resources resources) {
    int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    // Returns false when the platform does not expose config_showNavigationBar.
    return id > 0? resources.getBoolean(id): false;
  }
}
