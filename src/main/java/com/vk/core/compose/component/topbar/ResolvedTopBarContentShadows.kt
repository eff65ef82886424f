/*
 * Holds the two shadow layers that make up the content shadow.
 */
package com.vk.core.compose.component.topbar

internal data class ResolvedTopBarContentShadows(
    val first: ResolvedTopBarContentShadowLayer,
    val second: ResolvedTopBarContentShadowLayer
)
