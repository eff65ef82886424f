/*
 * Keeps one BannerMiddle per call site and pushes the caller's latest arguments into it on each
 * recomposition. The instance is created once through remember, and every property setter writes
 * into the banner's mutable state, so changed arguments redraw the banner without rebuilding the
 * object.
 */
package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.banner.BannerBase.BannerBuilder
import com.vk.core.compose.component.banner.BannerBase.BannerButton
import com.vk.core.compose.component.banner.BannerBase.BannerDescription
import com.vk.core.compose.component.banner.BannerBase.BannerSubhead
import com.vk.core.compose.component.banner.BannerBase.BannerTitle
import com.vk.core.compose.component.semantics.SemanticsConfiguration

@Composable
public fun BannerBuilder.remember(
    headModifier: Modifier = Modifier,
    title: BannerTitle? = null,
    subhead: BannerSubhead? = null,
    description: BannerDescription? = null,
    firstButton: BannerButton? = null,
    secondButton: BannerButton? = null,
    thirdButton: BannerButton? = null,
    topContent: @Composable (() -> Unit)? = null,
    semanticsConfiguration: SemanticsConfiguration? = null,
): BannerBase {
    // remember has no keys, so the constructor arguments matter only on first composition.
    return androidx.compose.runtime.remember {
        BannerMiddle(
            headModifier,
            title,
            subhead,
            description,
            firstButton,
            secondButton,
            thirdButton,
            topContent,
            semanticsConfiguration,
        )
    }.apply {
        // Reassigning every property on each call keeps the remembered banner in sync; without
        // this, later argument changes would be ignored.
        this.headModifier = headModifier
        this.title = title
        this.subhead = subhead
        this.description = description
        this.firstButton = firstButton
        this.secondButton = secondButton
        this.thirdButton = thirdButton
        this.topContent = topContent
        this.semanticsConfiguration = semanticsConfiguration
    }
}
