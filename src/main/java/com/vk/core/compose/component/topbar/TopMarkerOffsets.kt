package com.vk.core.compose.component.topbar

import androidx.compose.ui.unit.dp
import com.vk.core.compose.generated.VkColorScheme
import units.DpPoint

/*
 * Offsets of the top bar markers from their corner of the icon: none, each marker sits in the
 * corner itself.
 */

internal fun VkColorScheme.badgeMarkerOffset(): DpPoint = DpPoint(0.dp, 0.dp)

internal fun VkColorScheme.counterMarkerOffset(): DpPoint = DpPoint(0.dp, 0.dp)

internal fun VkColorScheme.contentBadgeMarkerOffset(): DpPoint = DpPoint(0.dp, 0.dp)
