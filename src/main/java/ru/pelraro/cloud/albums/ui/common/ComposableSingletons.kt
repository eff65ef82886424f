/*
 * Keeps one shimmer placeholder lambda in a nested object, so every user shares the same instance
 * filling its area.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons {
    internal object AlbumListItemKt {
        val shimmerPlaceholder: @Composable () -> Unit = {
            CloudImageShimmer(Modifier.fillMaxSize())
        }
    }
}
