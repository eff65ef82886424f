/*
 * Bundles the resolved shadows for top bar text: content shadows, a required primary shadow, an
 * optional secondary one and three flags.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.ui.graphics.Shadow

internal data class ResolvedTopBarTextShadows(
    val content: ResolvedTopBarContentShadows,
    val primary: Shadow,
    val secondary: Shadow?,
    val contentShadowEnabled: Boolean,
    val calibratedContentShadowEnabled: Boolean,
    val visible: Boolean
)
