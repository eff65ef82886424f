/*
 * Draws the onboarding step indicator in one of two forms chosen by type: pagination dots driven
 * by the page index and count, or a text label that the caller builds through stepText. Nothing is
 * remembered here, so every recomposition rebuilds the chosen branch from the current arguments.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.vkAnnotatedText
import com.vk.core.compose.component.pagination.PaginationDotsDefaults
import com.vk.core.compose.component.pagination.PaginationProgress
import com.vk.core.compose.component.pagination.VkPaginationDots
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

/**
 * Modular steps indicator: renders dots or text steps based on [type].
 */
@Composable
public fun VkOnboardingStepsDotsLego(
    currentPage: Int,
    pagesCount: Int,
    type: OnboardingType,
    stepText: (currentPage: Int, pages: Int) -> AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // Only the two listed types draw anything, and the caller's modifier goes to whichever
    // component is drawn.
    when (type) {
        OnboardingType.OnboardingTypeFirst -> {
            // The dots show no progress. pagesCount sets how many are drawn, currentPage picks the
            // highlighted one, and the edge dots take their size from the theme dimension.
            VkPaginationDots(
                mode = PaginationProgress.NoProgress,
                dotsCount = pagesCount,
                currentIndex = currentPage,
                modifier = modifier,
                dimensions = PaginationDotsDefaults.dimensions(
                    edgeDotSize = VkDimens.paginationDotEdge(),
                ),
            )
        }

        OnboardingType.OnboardingTypeSecond -> {
            // stepText runs on every recomposition with the same page and count that reach this
            // function, so the label always matches the values passed in.
            val text = stepText(currentPage, pagesCount)
            // The label sits in a fixed 63 by 19 dp box placed after the caller's modifier, so its
            // size does not follow the length of the text.
            vkAnnotatedText(
                modifier = modifier
                    .width(63.dp)
                    .height(19.dp)
                    .padding(
                        top = 0.dp,
                        bottom = 0.dp,
                        start = 0.dp,
                        end = 0.dp,
                    ),
                text = text,
                color = VkTheme.colors.text.textPrimary,
                textStyle = VkTheme.typography.stepsText(),
            )
        }
    }
}
