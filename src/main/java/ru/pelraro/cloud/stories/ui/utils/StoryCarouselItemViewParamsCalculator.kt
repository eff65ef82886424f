/*
 * Builds sizing params for story carousel items from dimension resources and screen width, and
 * caches the first result. getViewParams creates base params and asks calculateCarouselScale how
 * many items fit across. When the fractional part of that count exceeds 0.8, it rescales the items
 * so the count lands on a whole number plus 0.7.
 */
package ru.pelraro.cloud.stories.ui.utils

import stories.ui.StoryCarouselItemViewParams
import android.content.Context
import res.DimenRes
import kotlin.math.floor

internal class StoryCarouselItemViewParamsCalculator {

    /**
     * Once set, getViewParams returns it whatever screenWidth or context later calls pass.
     */
    private var cachedViewParams: StoryCarouselItemViewParams? = null

    fun calculateCarouselScale(
        screenWidth: Int,
        storyCarouselItemWidthInPx: Int,
        context: Context,
    ): Float {
        val storyItemWidthWithPadding = storyCarouselItemWidthInPx + context.resources.getDimensionPixelSize(DimenRes.story_item_spacing)
        val defaultCarouselWidth = screenWidth - context.resources.getDimensionPixelSize(DimenRes.carousel_horizontal_padding)
        // Items that fit across the padded width. For example, (1000 − 40) / (120 + 12) ≈ 7.27.
        return defaultCarouselWidth.toFloat() / storyItemWidthWithPadding
    }

    fun getViewParams(
        screenWidth: Int,
        context: Context,
    ): StoryCarouselItemViewParams {
        cachedViewParams?.let {
            return it
        }
        val showRoundScale = 0.8f
        val viewParams = StoryCarouselItemViewParams(
            contentWidthInPx = context.resources.getDimensionPixelSize(DimenRes.story_item_content_width),
            storyCarouselItemOuterPaddingInPx = context.resources.getDimensionPixelSize(DimenRes.story_item_outer_padding),
        )
        val fullCarouselScale = calculateCarouselScale(screenWidth, viewParams.contentWidthInPx, context)
        // For example, a scale of 7.9 has fraction 0.9 > 0.8, giving a factor of 7.9 / 7.7 ≈
        // 1.026. At 7.27 the base params are kept unchanged.
        return if (fullCarouselScale - floor(fullCarouselScale) > showRoundScale) {
            // дробная часть близка к целому — пересчитываем масштаб
            viewParams.withScaleFactor(fullCarouselScale / (floor(fullCarouselScale) + 0.7f))
                .also {
                    cachedViewParams = it
                }
        } else {
            cachedViewParams = viewParams
            viewParams
        }
    }

    companion object
}
