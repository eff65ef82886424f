package com.vk.core.compose.component.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Chains the modifiers of [block] only when [condition] holds; otherwise the modifier stays as it is. */
@Composable
internal fun Modifier.thenIf(condition: Boolean, block: @Composable Modifier.() -> Modifier): Modifier =
    if (condition) block() else this
