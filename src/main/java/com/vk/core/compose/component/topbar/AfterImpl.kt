/*
 * Lays out a top bar's trailing area as one vertically centered row: up to three optional extra
 * items, then the required main item. Children live in Compose state, so one instance can be
 * refreshed across recompositions. Each composition copies the container's visible, style and
 * action into every child before drawing it, and the spacing between children comes from theme
 * defaults and derivedProgress.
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

import com.vk.core.compose.theme.AppTheme
import com.vk.core.compose.theme.VkTheme

internal class AfterImpl(
    main: TopBar.After.Main,
    extra: TopBar.After.Extra?,
    secondExtra: TopBar.After.Extra?,
    thirdExtra: TopBar.After.Extra?,
    configuration: SemanticsConfiguration?,
) : TopBar.After() {
    var main by mutableStateOf(main)
    var extra by mutableStateOf(extra)
    var secondExtra by mutableStateOf(secondExtra)
    var thirdExtra by mutableStateOf(thirdExtra)
    var configuration by mutableStateOf(configuration)

    @Composable
    override fun Content(modifier: Modifier) {
        // These values are pushed before the Row so children compose with the container's current
        // values; a null extra is skipped.
        extra?.visible = visible
        extra?.style = style
        extra?.action = action
        secondExtra?.visible = visible
        secondExtra?.style = style
        secondExtra?.action = action
        thirdExtra?.visible = visible
        thirdExtra?.style = style
        thirdExtra?.action = action
        main.visible = visible
        main.style = style
        main.action = action
        val defaults = AppTheme.topBarDefaults
        // Under the Lego theme the value is pinned at 0f; otherwise a progress of 0.4 passes 0.4
        // to getDividerAlpha, whose result becomes the gap in dp.
        val dividerAlpha = if (VkTheme.isLego()) 0f else derivedProgress.value
        val dividerColor = defaults.getDividerAlpha(style, dividerAlpha)
        Row(
            modifier = modifier.applySemantics(configuration).padding(defaults.slideIn),
            horizontalArrangement = Arrangement.spacedBy(Dp(dividerColor)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            extra?.Content(modifier = Modifier, fraction = derivedProgress)
            secondExtra?.Content(modifier = Modifier, fraction = derivedProgress)
            thirdExtra?.Content(modifier = Modifier, fraction = derivedProgress)
            // Main is composed last, so it sits at the row's end after any extras.
            main.Content(modifier = Modifier, fraction = derivedProgress)
        }
    }
}
