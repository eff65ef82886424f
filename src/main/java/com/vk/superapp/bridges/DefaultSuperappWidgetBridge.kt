package com.vk.superapp.bridges

import android.content.Context
import io.reactivex.rxjava3.core.Observable

/**
 * ImageLoaderBridge stub: loadImage returns Observable.empty(), which completes at once without
 * emitting any result.
 */
internal class DefaultSuperappWidgetBridge : ImageLoaderBridge {
    override fun loadImage(
        context: Context,
        viewParams: ImageLoaderBridge.ViewParams,
    ): Observable<ImageLoaderBridge.ImageLoadResult> {
        return Observable.empty()
    }
}
