package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.cloud.colors.LocalCloudColors

/** A placeholder of a toolbar item: the skeleton colour filling the given shape. */
@Composable
fun PlaceholderBox(modifier: Modifier, shape: Shape) {
    Box(modifier = modifier.background(LocalCloudColors.current.skeleton.base, shape))
}
