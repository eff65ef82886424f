package com.vk.common.presentation.base.view.swiperefreshlayout;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the standard material spinner, sized like the platform refresh indicator. */
public class DefaultProgressDrawableFactory implements ProgressDrawableFactory {

    private final Context context;

    public DefaultProgressDrawableFactory(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SwipeProgressDrawable createDrawable() {
        SwipeProgressDrawable drawable = new SwipeProgressDrawable(context);
        drawable.setStyle(SwipeProgressDrawable.DEFAULT);
        return drawable;
    }

    @Override
    public boolean isReusable() {
        return true;
    }
}
