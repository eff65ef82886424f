/*
 * Glide and DivKit helpers for image loading: a URI load that keeps the memory cache on, a
 * lifecycle-based destroyed check, and a mapping from Glide data sources to DivKit bitmap sources.
 */
package ru.pelraro.synolio.runtime.evsanix

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.yandex.div.core.images.BitmapSource

internal fun <T> RequestBuilder<T>.loadUri(uri: Uri): RequestBuilder<T> =
    load(uri).skipMemoryCache(false)

/**
 * A context that is not a LifecycleOwner never counts as destroyed; otherwise any state below
 * CREATED counts, including DESTROYED.
 */
internal fun Context.isDestroyed(): Boolean =
    this is LifecycleOwner &&
        !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

/**
 * Every other Glide source maps to MEMORY.
 */
internal fun DataSource.toBitmapSource(): BitmapSource = when (this) {
    DataSource.REMOTE -> BitmapSource.NETWORK
    DataSource.LOCAL -> BitmapSource.DISK
    else -> BitmapSource.MEMORY
}
