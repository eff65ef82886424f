package com.vk.common.presentation.base.view.swiperefreshlayout;

import androidx.annotation.NonNull;

/** Creates the drawable shown in the refresh circle. */
public interface ProgressDrawableFactory {

    @NonNull
    SwipeProgressDrawable createDrawable();

    /** When true the layout keeps a drawable it already made instead of asking for a new one. */
    boolean isReusable();
}
