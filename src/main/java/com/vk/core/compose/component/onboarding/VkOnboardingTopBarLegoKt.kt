/*
 * Assembles an onboarding top bar and hands it to VkTopBar. A remembered middle object carries the
 * step state, and an optional trailing element is chosen from the callbacks. The shadow theme
 * follows dark or light colors, and the top inset is passed in dp.
 */
package com.vk.core.compose.component.onboarding

import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.q1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import com.vk.core.compose.component.VkTopBar
import com.vk.core.compose.component.topbar.ContentShadow
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.TopBarStyle
import com.vk.core.compose.component.topbar.rememberLegoAfter
import com.vk.core.compose.theme.VkTheme

/**
 * Modular top bar for onboarding: builds [TopBar.Middle] from the steps state and [TopBar.After]
 * from the action or close callbacks, then delegates to the top bar implementation.
 */
@Composable
public fun VkOnboardingTopBarLego(
    currentPage: Int,
    pagesCount: Int,
    type: OnboardingType,
    showSteps: Boolean,
    stepText: (currentPage: Int, pages: Int) -> AnnotatedString,
    modifier: Modifier = Modifier,
    onActionClick: (() -> Unit)? = null,
    actionText: String? = null,
    onCloseClick: (() -> Unit)? = null,
) {
    val middle = rememberOnboardingTopBarMiddle(
        currentPage = currentPage,
        pagesCount = pagesCount,
        type = type,
        showSteps = showSteps,
        stepText = stepText,
    )
    // The action button wins when both onActionClick and actionText are given. If only one of them
    // is set, the close button is used when onCloseClick exists. With no usable callback the bar
    // has no trailing element.
    val after = if (onActionClick != null && actionText != null) {
        val action = TopBar.After.Main.Button.ActionButton(
            text = actionText,
            onClick = onActionClick,
        )
        TopBar.After.rememberLegoAfter(action)
    } else if (onCloseClick != null) {
        TopBar.After.rememberLegoAfter(
            TopBar.After.Main.IconButton.CloseButton(onClick = onCloseClick),
        )
    } else {
        null
    }
    // Dark colors use a static shadow with the automatic top bar theme, while light colors use a
    // static overlay shadow.
    val theme = if (VkTheme.colors.isDark) {
        ContentShadow.Static(TopBar.Theme.Auto)
    } else {
        ContentShadow.StaticOverlay()
    }
    // Theme changes are applied without animation.
    val style = TopBarStyle(
        theme = theme,
        animateTheme = false,
    )
    val density = LocalDensity.current
    val topInsets = q1_2.f()
    // The pixel value from a(density) is turned into dp with the same density before being handed
    // to the top bar.
    val insetsTopDp = with(density) { topInsets.a(density).toDp() }
    VkTopBar(
        middle = middle,
        style = style,
        after = after,
        modifier = modifier,
        windowInsetsTopDp = insetsTopDp,
    )
}

/**
 * Remembers the onboarding [TopBar.Middle] and keeps it updated with the latest arguments.
 */
@Composable
private fun rememberOnboardingTopBarMiddle(
    currentPage: Int,
    pagesCount: Int,
    type: OnboardingType,
    showSteps: Boolean,
    stepText: (currentPage: Int, pages: Int) -> AnnotatedString,
): TopBar.Middle {
    // remember has no keys, so the object is built once per call site, and the constructor
    // arguments matter only for the first composition.
    val middle = remember {
        OnboardingTopBarMiddle(currentPage, pagesCount, type, showSteps, stepText)
    }
    // Every recomposition copies the latest arguments into that single instance, so its identity
    // stays the same while its values follow the caller.
    middle.currentPage = currentPage
    middle.pagesCount = pagesCount
    middle.type = type
    middle.showSteps = showSteps
    middle.stepText = stepText
    return middle
}
