/*
 * Sets, on a view's property animator, the default interpolator a new ValueAnimator reports; it is
 * created on first use and then shared by every call.
 */
package ru.pelraro.cloud.utils.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewInterpolators {

    private static TimeInterpolator sharedInterpolator;

    public static void applyInterpolator(View v) {
        if (sharedInterpolator == null) {
            sharedInterpolator = new ValueAnimator().getInterpolator();
        }
        v.animate().setInterpolator(sharedInterpolator);
    }
}
