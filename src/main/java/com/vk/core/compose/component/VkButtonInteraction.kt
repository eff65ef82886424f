package com.vk.core.compose.component

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource

/** Параметры взаимодействия и доступности кнопки. */
internal data class VkButtonInteraction(
    val onClick: () -> Unit,
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val indication: Indication?,
    val onClickLabel: String?
)
