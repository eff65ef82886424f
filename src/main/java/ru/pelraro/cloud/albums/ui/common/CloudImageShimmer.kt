/*
 * Draws an image-loading placeholder as an empty Box covered by an Accompanist placeholder that is
 * always visible. The placeholder uses the theme's placeholder background colour with a shimmer
 * highlight. A rectangular border with the width from the dimension resource follows it, drawn in
 * transparent colour so no line shows.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import res.Dimens

/**
 * Placeholder with a shimmer effect shown while an image is loading.
 */
@Composable
public fun CloudImageShimmer(modifier: Modifier = Modifier) {
    // The Box has no content, so its size comes entirely from the caller's modifier; without a
    // size it measures at the incoming minimum constraints.
    Box(
        modifier = modifier
            .placeholder(
                visible = true,
                color = LocalCloudColors.current.placeholder.background,
                highlight = PlaceholderHighlight.shimmer()
            )
            .border(
                width = dimensionResource(Dimens.imageBorderWidth),
                color = Color.Transparent,
                shape = RectangleShape
            )
    )
}
