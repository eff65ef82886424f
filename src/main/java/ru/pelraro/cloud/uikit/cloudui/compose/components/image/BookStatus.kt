package ru.pelraro.cloud.uikit.cloudui.compose.components.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The default slot contents of CloudImage: a square shimmer while the thumb loads, a plain square
 * when it failed, and a static square in previews.
 */
object BookStatus {

    @Composable
    fun PhotoPlaceholder1x1() = CloudImageShimmer(Modifier.fillMaxSize().aspectRatio(1f))

    @Composable
    fun PhotoError() = Box(Modifier.fillMaxSize().aspectRatio(1f).background(Color.Gray.copy(alpha = 0.3f)))

    @Composable
    fun PreviewPhotoPlaceholder1x1() = Box(Modifier.fillMaxSize().aspectRatio(1f).background(Color.LightGray))
}
