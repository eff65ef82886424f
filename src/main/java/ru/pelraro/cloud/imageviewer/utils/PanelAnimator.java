/*
 * Animates a view's layout height between two pixel values, and measures heights around showing or
 * hiding a filter container. Each animation rewrites the height in the layout params on every
 * frame and requests layout. Its duration is tied to the pixel height, so taller panels take
 * proportionally longer.
 */
package ru.pelraro.cloud.imageviewer.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PanelAnimator {
    public static void collapse(final View v, final int preHeight, final int postHeight, Animation.AnimationListener listener) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The starting height is applied before the animation so the first frame begins from
        // preHeight.
        v.getLayoutParams().height = preHeight;

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear interpolation: 400 to 100 px at 0.5 gives 250. On the last frame the
                // height becomes WRAP_CONTENT, so the view sizes to its content.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (preHeight - (preHeight - postHeight) * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Collapse speed of 1dp/ms
        a.setDuration((int) (preHeight / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }

    public static void expand(final View v, final int preHeight, final int postHeight, Animation.AnimationListener listener) {
        v.getLayoutParams().height = preHeight;

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int originHeight = v.getLayoutParams().height;
                // On the last frame WRAP_CONTENT is used only if the previous frame's height is
                // still below postHeight; otherwise the height ends at exactly postHeight.
                v.getLayoutParams().height = interpolatedTime == 1
                        && originHeight < postHeight
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (preHeight + (postHeight - preHeight) * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Expand speed of 1dp/ms
        a.setDuration((int) (postHeight / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(listener);
        v.startAnimation(a);
    }

    public static int hideAndGetHeightDifference(View contentView, View filtersContainer) {
        // Uses the last measured heights and subtracts before hiding; for example, 500 minus 120
        // gives 380.
        int collapseHeight = contentView.getMeasuredHeight() - filtersContainer.getMeasuredHeight();
        filtersContainer.setVisibility(View.GONE);
        return collapseHeight;
    }

    public static int showAndGetHeight(View contentView, View filtersContainer) {
        // Made visible first so the measure pass includes it. The returned sum adds contentView's
        // current laid-out height to the container's new measured height.
        filtersContainer.setVisibility(View.VISIBLE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);
        filtersContainer.measure(widthSpec, heightSpec);
        return contentView.getHeight() + filtersContainer.getMeasuredHeight();
    }
}
