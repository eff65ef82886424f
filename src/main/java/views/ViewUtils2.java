package views;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** View helpers of dialogs and bottom sheets. */
public final class ViewUtils2 {
    private ViewUtils2() {
    }

    /** Keeps the view's content below the status bar by padding its top with the bar's inset. */
    public static void applyStatusBarInsets(View view) {
        final int top = view.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), top + bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Draws the status bar icons dark, for light content behind the bar. */
    public static void setLightStatusBar(View view) {
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
        }
    }

    /**
     * Once the content is laid out, opens the bottom sheet holding the view fully, so all of its
     * final content is shown; a view outside a bottom sheet is left as it is.
     */
    public static void adjustView(View view) {
        view.post(() -> {
            if (!(view.getParent() instanceof View)) return;
            ViewGroup.LayoutParams params = ((View) view.getParent()).getLayoutParams();
            if (!(params instanceof CoordinatorLayout.LayoutParams)) return;
            CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                BottomSheetBehavior<?> sheet = (BottomSheetBehavior<?>) behavior;
                sheet.setSkipCollapsed(true);
                sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }
}
