/*
 * A badge that takes no space. Its size and its position for any host or enabled value are zero,
 * and it draws nothing. Its BottomRight alignment therefore has no effect on placement.
 */
package com.vk.core.compose.component.image.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import geometry.DpPosition

object EmptyBadge : Badge {
    override val alignment: BadgeAlignment = BadgeAlignment.BottomRight

    @Composable
    override fun calculateSize(size: DpSize): DpSize =
        DpSize.Zero

    @Composable
    override fun calculatePosition(size: DpSize, enabled: Boolean): DpPosition =
        DpPosition.Zero

    @Composable
    override fun invoke(modifier: Modifier) {
    }
}
