/*
 * Holds fixed layout values for the fullscreen onboarding screen and builds the bottom bar's
 * padding set.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.generated.VkDimens

object VkOnboardingFullscreenDefaultsLego {

    // Width-to-height ratio of the page image
    val aspectRatio = 0.46025103f
    val height = 100.dp

    /**
     * The result is remembered and keyed on both paddings, so recompositions reuse one Dimensions
     * instance until either padding changes; the internal constructor makes this the way callers
     * outside the module get one.
     */
    @Composable
    fun dimensions(
        bottomBarHorizontalPadding: Dp = VkDimens.horizontalPadding,
        bottomBarContentPaddingTop: Dp = 0.dp,
    ) = remember(
        bottomBarHorizontalPadding,
        bottomBarContentPaddingTop,
    ) {
        Dimensions(
            bottomBarHorizontalPadding = bottomBarHorizontalPadding,
            bottomBarContentPaddingTop = bottomBarContentPaddingTop,
        )
    }

    data class Dimensions internal constructor(
        val bottomBarHorizontalPadding: Dp,
        val bottomBarContentPaddingTop: Dp,
    )
}
