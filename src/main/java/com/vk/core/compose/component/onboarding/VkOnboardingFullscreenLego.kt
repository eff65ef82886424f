/*
 * Draws a full-screen onboarding flow by stacking, in drawing order, a page layer (optional image
 * plus horizontal pager), an optional bottom bar and a top bar. One PagerState drives both the
 * image choice and the top bar's step display. One blur source links the page layer to the bottom
 * bar.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import backdropblur.provideBlurSource
import backdropblur.rememberBlurSource
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.compose.theme.VkTheme

@Composable
fun VkOnboardingFullscreenLego(
    pageCount: Int,
    stepText: (Int, Int) -> AnnotatedString,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    pagePainter: @Composable Int.() -> Painter? = { null },
    isButtonEnabled: Boolean = false,
    hasBottomBar: Boolean = true,
    type: OnboardingType = OnboardingType.OnboardingTypeFirst,
    isTopBarVisible: Boolean = true,
    bottomBarTitle: String? = null,
    topBarTitle: String? = null,
    onBackClick: (() -> Unit)? = null,
    onSkipClick: (() -> Unit)? = null,
    dimensions: VkOnboardingFullscreenDefaultsLego.Dimensions = VkOnboardingFullscreenDefaultsLego.dimensions(),
    pagerState: PagerState = rememberPagerState { pageCount },
    content: @Composable Int.() -> Unit,
) {
    // Created once here and shared: the page layer below registers as its source, and the same
    // object is handed to the bottom bar.
    val blurSource = rememberBlurSource()
    Box(
        modifier = modifier
            .fillMaxSize()
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Background blurring is requested only when a bottom bar exists and the theme settings
        // enable blur.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .provideBlurSource(
                    blurSource = blurSource,
                    blurInBackground = hasBottomBar &&
                            ThemeScaffold.localSettings().current.isBlurEnabled(),
                )
                .background(VkTheme.colors.background.background),
            contentAlignment = Alignment.Center,
        ) {
            // The image follows currentPage rather than the scroll offset, so it swaps when the
            // current page changes instead of sliding; it is drawn before the pager, so it sits
            // behind page content, and a null painter (the default) draws nothing.
            pagePainter(pagerState.currentPage)?.let { painter ->
                Image(
                    modifier = Modifier
                        .aspectRatio(VkOnboardingFullscreenDefaultsLego.aspectRatio),
                    painter = painter,
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                )
            }

            // One extra page on each side stays composed, so neighbours exist before a swipe; each
            // page's content runs with its index as receiver.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                pageContent = { page -> content(page) },
            )
        }

        // Placed after the page layer so it draws on top of it, bottom-aligned, with the shared
        // dimensions and blurSource.
        if (hasBottomBar) {
            VkOnboardingBottomBarLego(
                modifier = Modifier.align(Alignment.BottomCenter),
                buttonText = buttonText,
                onButtonClick = onButtonClick,
                isButtonEnabled = isButtonEnabled,
                title = bottomBarTitle,
                dimensions = dimensions,
                blurSource = blurSource,
            )
        }

        // Composed last, so it draws above everything else; it always runs, and visibility is
        // passed through isVisible.
        VkOnboardingTopBarLego(
            topBarPage = pagerState.currentPage,
            type = type,
            pageCount = pageCount,
            pageNumberText = stepText,
            title = topBarTitle,
            onBackClick = onBackClick,
            onSkipClick = onSkipClick,
            isVisible = isTopBarVisible,
        )
    }
}
