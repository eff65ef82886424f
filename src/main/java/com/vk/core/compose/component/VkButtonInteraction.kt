package com.vk.core.compose.component

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.k_2

/** Параметры взаимодействия и доступности кнопки. */
internal data class VkButtonInteraction(
    val onClick: () -> Unit,
    val enabled: Boolean,
    val interactionSource: k_2,
    val indication: Indication?,
    val onClickLabel: String?
)
