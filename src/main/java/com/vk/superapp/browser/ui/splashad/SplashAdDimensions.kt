/*
 * Turns dimension resources and the current screen size into pixel sizes for the splash ad banner
 * and its landscape content area. Each resource value is read lazily on first use and then cached.
 * The four public sizes are getters recomputed on every access, so they follow the screen size at
 * the moment they are read.
 */
package com.vk.superapp.browser.ui.splashad

import res.Dimens
import android.content.res.Resources
import com.vk.core.util.ScreenUtils
import kotlin.math.roundToInt

class SplashAdDimensions(resources: Resources) {

    companion object

    private val titleHeight by lazy { resolveTitleHeight(resources) }
    private val horizontalMargin by lazy { resolveHorizontalMargin(resources) }
    private val bannerHeightOffset by lazy { resolveBannerHeightOffset(resources) }
    private val bottomGap by lazy { resolveBottomGap(resources)}

    private val verticalMargin by lazy { resolveVerticalMargin(resources) }
    private val contentPadding by lazy { resolveContentPadding(resources) }
    private val topPadding by lazy { resolveTopPadding(resources) }

    private val contentTopGap by lazy {resolveContentTopGap(resources)}

    private val contentBottomGap by lazy {resolveContentBottomGap(resources)}

    /**
     * Screen width minus the horizontal margin on both sides; e.g. 1080 px with a 16 px margin
     * gives 1048.
     */
    val bannerWidth: Int get() = ScreenUtils.getScreenWidth() - (horizontalMargin * 2)
    /**
     * Takes 56% of the screen height, rounded to the nearest pixel, then subtracts the offset;
     * e.g. 2000 px gives 1120 minus the offset.
     */
    val bannerHeight: Int get() = (ScreenUtils.getScreenHeight() * 0.56f).roundToInt() - bannerHeightOffset

    /**
     * Subtracts the top padding, twice the content padding and both content gaps from the screen
     * width; e.g. 2000 px with 40, 16, 8 and 8 gives 1912.
     */
    val contentWidth: Int get() = ScreenUtils.getScreenWidth() - topPadding - (contentPadding * 2) - contentTopGap - contentBottomGap
    /**
     * Screen height minus the vertical margin at top and bottom.
     */
    val contentHeight: Int get() = ScreenUtils.getScreenHeight() - (verticalMargin * 2)

    private fun resolveTitleHeight(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.TITLE_HEIGHT)
    private fun resolveHorizontalMargin(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.HORIZONTAL_MARGIN)
    private fun resolveBannerHeightOffset(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.BANNER_HEIGHT_OFFSET)
    private fun resolveBottomGap(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.BOTTOM_GAP)

    private fun resolveVerticalMargin(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.VERTICAL_MARGIN)
    private fun resolveContentPadding(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.CONTENT_PADDING)
    private fun resolveTopPadding(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.TOP_PADDING)

    private fun resolveContentTopGap(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.CONTENT_TOP_GAP)

    private fun resolveContentBottomGap(resources: Resources): Int = resources.getDimensionPixelSize(Dimens.CONTENT_BOTTOM_GAP)
}
