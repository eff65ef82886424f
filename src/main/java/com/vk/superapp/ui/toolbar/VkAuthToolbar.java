package com.vk.superapp.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

/**
 * Toolbar of the auth screens: a navigation button at the start, a picture (logo) in the middle
 * and an optional title.
 */
public class VkAuthToolbar extends FrameLayout {

    private final ImageButton navigationButton;
    private final ImageView pictureView;
    private final TextView titleView;

    public VkAuthToolbar(Context context) {
        this(context, null);
    }

    public VkAuthToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VkAuthToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        navigationButton = new ImageButton(context);
        navigationButton.setBackground(null);
        addView(navigationButton, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        pictureView = new ImageView(context);
        addView(pictureView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setNavigationIconVisible(false);
    }

    @Nullable
    public Drawable getNavigationIcon() {
        return navigationButton.getDrawable();
    }

    public void setNavigationIcon(@Nullable Drawable icon) {
        navigationButton.setImageDrawable(icon);
        setNavigationIconVisible(icon != null);
    }

    public void setNavigationIconVisible(boolean visible) {
        navigationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNavigationOnClickListener(@Nullable View.OnClickListener listener) {
        navigationButton.setOnClickListener(listener);
    }

    public void setNavigationContentDescription(@Nullable CharSequence description) {
        navigationButton.setContentDescription(description);
    }

    /** Shows the picture in the middle; null hides it. */
    public void setPicture(@Nullable Drawable picture) {
        pictureView.setImageDrawable(picture);
        pictureView.setVisibility(picture != null ? View.VISIBLE : View.GONE);
    }

    public void setTitleTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(titleView, resId);
    }
}
