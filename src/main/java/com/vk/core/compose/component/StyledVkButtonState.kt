/*
 * Holds a button's state: an optional content layout key (null by default), loading flag, optional
 * blur source, photon flag and motion settings.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.Immutable
import app.button.LayoutKey
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.compose.component.defaults.ButtonMotion

@Immutable
internal data class StyledVkButtonState(
    val contentLayoutKey: LayoutKey? = null,
    val isLoading: Boolean,
    val blurSource: BlurSource?,
    val photonEnabled: Boolean,
    val motion: ButtonMotion,
)
