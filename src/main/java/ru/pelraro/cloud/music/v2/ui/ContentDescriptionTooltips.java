/*
 * Shows a view's content description as a short toast when the view is long-pressed.
 * attachTooltips walks the given view trees and installs this one listener on each leaf that has a
 * description. onLongClick then places the toast beside the pressed view, or at the bottom centre
 * when the view's middle lies below the visible frame's height.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

public class ContentDescriptionTooltips implements View.OnLongClickListener {

    private boolean hasContentDescription(View view) {
        // TextUtils.isEmpty treats a null and an empty description alike.
        return !TextUtils.isEmpty(view.getContentDescription());
    }

    private String getContentDescriptionText(View view) {
        return view.getContentDescription().toString();
    }

    public void attachTooltips(ViewGroup... containers) {
        for (ViewGroup container : containers) {
            attachTooltipsRecursively(container);
        }
    }

    public void attachTooltipsRecursively(ViewGroup container) {
        int n = container.getChildCount();
        // Children are visited last to first; groups are only descended into and never get the
        // listener themselves, and a leaf's existing long-click listener is replaced.
        for (int i = n - 1; i >= 0; i--) {
            View view = container.getChildAt(i);
            if (view instanceof ViewGroup) {
                attachTooltipsRecursively((ViewGroup) view);
            }
            else {
                if (view != null && hasContentDescription(view)) {
                    view.setOnLongClickListener(this);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        if (!hasContentDescription(v)) {
            // Description removed since attaching: the long press is left unconsumed.
            return false;
        }
        int[] screenPos = new int[2];
        Rect location = new Rect();
        v.getLocationOnScreen(screenPos);
        v.getWindowVisibleDisplayFrame(location);

        Context context = v.getContext();
        int width = v.getWidth();
        int height = v.getHeight();
        int midy = screenPos[1] + height / 2;
        int midx = screenPos[0] + width / 2;
        if (ViewCompat.getLayoutDirection(v) == View.LAYOUT_DIRECTION_LTR) { // смещение для Gravity.END отсчитывается от правого края
            // Gravity.END offsets count from the right edge: a view centred at x=125 on a
            // 1080-pixel-wide display gets 955.
            midx = context.getResources().getDisplayMetrics().widthPixels - midx;
        }

        Toast toast = Toast.makeText(context, getContentDescriptionText(v), Toast.LENGTH_SHORT);
        if (midy < location.height()) { // центр вью в пределах видимой области — тост рядом с ней
            // Vertical offset is the view's bottom measured from the frame top: a view at y=300,
            // 40 tall, with the frame top at 24 gives 316.
            toast.setGravity(Gravity.TOP | Gravity.END, midx, screenPos[1] + height - location.top);
        } else {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        toast.show();
        return true;
    }
}
