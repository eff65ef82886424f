/*
 * A package-private, one-method callback that receives a URL string and a Drawable.
 */
package ru.pelraro.cloud.utils;

import android.graphics.drawable.Drawable;

interface DrawableCallback {
    void onDrawableLoaded(String url, Drawable drawable);
}
