/*
 * Declares image loading into a View. loadImage takes a URL and a scale type that defaults to
 * fit-center, and emits results through an Observable. Each result exposes its view and a dispose
 * method.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.view.View
import android.widget.ImageView
import io.reactivex.rxjava3.core.Observable

/**
 * Bridge for image loading
 */
public interface ImageLoaderBridge {

    public fun loadImage(
        context: Context,
        viewParams: ViewParams
    ): Observable<ImageLoadResult>

    public interface ImageLoadResult {
        public val view: View

        public fun dispose()
    }

    public data class ViewParams(
        val url: String,
        val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
    )


}
