package com.vk.common.presentation.base.view.swiperefreshlayout;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * Round, elevated background for the refresh spinner; forwards its animation callbacks to the
 * listener the layout sets.
 */
class SwipeRefreshCircleView extends ImageView {

    private static final int DEFAULT_BACKGROUND_COLOR = 0xFFFAFAFA;
    private static final float ELEVATION_DP = 4f;

    private Animation.AnimationListener listener;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;

    SwipeRefreshCircleView(Context context) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(backgroundColor);
        ViewCompat.setElevation(this, ELEVATION_DP * getResources().getDisplayMetrics().density);
        setBackground(circle);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            backgroundColor = color;
            invalidate();
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
