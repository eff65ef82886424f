/*
 * Overlays marks on the bottom corners of a grid item: a favourite mark at bottom-left that fades
 * in and out over 1000 ms, and a video icon at bottom-right. Both entry composables turn the two
 * flags into a set of corners and hand it to shadowAtCorner, so a shadow is drawn behind the box
 * only where a mark sits. They then place each mark by alignment inside the box. CornerIcons and
 * NewCornerIcons differ only in which video drawable they show.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import java.util.EnumSet
import wv.VideoIconDrawables

@Composable
fun CornerIcons(modifier: Modifier, isFavourite: Boolean, isVideo: Boolean) {
    // Keyed on both flags, so the EnumSet is rebuilt only when a flag changes. For example,
    // favourite only gives {LEFT_BOTTOM}.
    val corners = remember(isFavourite, isVideo) { cornerSet(isFavourite, isVideo) }
    // With propagateMinConstraints false, the icons are measured without the box's minimum size,
    // so they keep their own size and are not stretched.
    Box(
        modifier.shadowAtCorner(corners),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
    ) {
        FavouriteIcon(Modifier.align(Alignment.BottomStart), isFavourite)
        VideoIcon(Modifier.align(Alignment.BottomEnd), isVideo)
    }
}

@Composable
private fun VideoIcon(modifier: Modifier, isVideo: Boolean) {
    // When the flag is false nothing is emitted, so the video icon disappears at once, unlike the
    // favourite mark, which fades.
    if (isVideo) {
        Icon(
            ImageVector.vectorResource(VideoIconDrawables.video),
            contentDescription = null,
            modifier = modifier
                .padding(bottom = 8.dp, end = 8.dp)
                .testTag("file_grid_icon_video"),
            tint = Color.Unspecified
        )
    }
}

@Composable
private fun FavouriteIcon(modifier: Modifier, isFavourite: Boolean) =
    CornerIconsSingletons.let { instance ->
        val enterTransition = fadeIn(animationSpec = tween(1000))
        val exitTransition = fadeOut(animationSpec = tween(1000))
        // AnimatedVisibility keeps the content composed while it exits, so the fade-out can play
        // after isFavourite turns false.
        AnimatedVisibility(
            visible = isFavourite,
            modifier = modifier,
            enter = enterTransition,
            exit = exitTransition,
            content = instance.favouriteIcon
        )
    }

@Composable
fun NewCornerIcons(modifier: Modifier, isFavourite: Boolean, isVideo: Boolean) {
    val corners = remember(isFavourite, isVideo) { cornerSet(isFavourite, isVideo) }
    Box(
        modifier.shadowAtCorner(corners),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
    ) {
        FavouriteIcon(Modifier.align(Alignment.BottomStart), isFavourite)
        NewVideoIcon(Modifier.align(Alignment.BottomEnd), isVideo)
    }
}

@Composable
private fun NewVideoIcon(modifier: Modifier, isVideo: Boolean) {
    if (isVideo) {
        Icon(
            ImageVector.vectorResource(VideoIconDrawables.newVideo),
            contentDescription = null,
            modifier = modifier
                .padding(bottom = 8.dp, end = 8.dp)
                .testTag("file_grid_icon_video"),
            tint = Color.Unspecified
        )
    }
}

// Corners that get a shadow: bottom-left for the favourite mark, bottom-right for the video mark.
private fun cornerSet(isFavourite: Boolean, isVideo: Boolean) = EnumSet.noneOf(Corner::class.java)
    .also { set ->
        if (isFavourite) set.add(Corner.LEFT_BOTTOM)
        // With both flags false the set stays empty, and the shadow modifier then draws nothing.
        if (isVideo) set.add(Corner.RIGHT_BOTTOM)
    }
