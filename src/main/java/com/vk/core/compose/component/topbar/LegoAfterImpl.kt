/*
 * Lays out up to four trailing top-bar items in a vertically centered row. Each slot is held in
 * Compose state. On every composition, Content copies this container's style, visible and action
 * into each non-null slot, then draws the slots in order from slot1 to slot4, all sharing the same
 * derivedProgress.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import com.vk.core.compose.theme.AppTheme

class LegoAfterImpl(
    slot1: TopBar.After.Main,
    slot2: TopBar.After.Main? = null,
    slot3: TopBar.After.Main? = null,
    slot4: TopBar.After.Main? = null,
    semanticsConfiguration: SemanticsConfiguration? = null
) : TopBar.After() {
    /**
     * Each slot is backed by mutableStateOf, so assigning a new slot recomposes Content. slot1 is
     * the only slot that cannot be null.
     */
    var slot1 by mutableStateOf(slot1)
    var slot2 by mutableStateOf(slot2)
    var slot3 by mutableStateOf(slot3)
    var slot4 by mutableStateOf(slot4)
    var configuration by mutableStateOf(semanticsConfiguration)

    @Composable
    override fun Content(modifier: Modifier) {
        // These values are written during composition, so each slot sees the container's current
        // values when its own Content runs inside the Row below.
        slot1.style = style
        slot1.visible = visible
        slot1.action = action

        slot2?.style = style
        slot2?.visible = visible
        slot2?.action = action

        slot3?.style = style
        slot3?.visible = visible
        slot3?.action = action

        slot4?.style = style
        slot4?.visible = visible
        slot4?.action = action

        val defaults = AppTheme.topBarDefaults

        // Under the Lego theme the progress is pinned to 0f, so the gap no longer follows
        // derivedProgress. Otherwise a progress of, for example, 0.5f is passed on unchanged.
        val itemAlpha = if (VkTheme.isLego) 0f else derivedProgress.value
        // The float returned here is used as the Row's gap in dp between the slots.
        val spacing = defaults.getDividerAlpha(style, itemAlpha)
        val content = modifier
            .applySemantics(configuration)
            .padding(defaults.slideIn)

        Row(
            content,
            horizontalArrangement = Arrangement.spacedBy(Dp(spacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            slot1.Content(Modifier, derivedProgress)
            slot2?.Content(Modifier, derivedProgress)
            slot3?.Content(Modifier, derivedProgress)
            slot4?.Content(Modifier, derivedProgress)
        }
    }
}
