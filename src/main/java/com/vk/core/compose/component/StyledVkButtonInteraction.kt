/*
 * Bundles a button's click handler, enabled flag, optional click label and interaction source into
 * one immutable value.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Immutable

@Immutable
internal data class StyledVkButtonInteraction(
    val onClick: () -> Unit,
    val enabled: Boolean,
    val onClickLabel: String?,
    val interactionSource: MutableInteractionSource,
)
