package com.vk.core.view.components.button

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.view.components.counter.VkCounter

/**
 * Child views used to render button icons, loading, and counter states.
 */
internal data class ViewButtonAppearanceContent(
    val icon: AppCompatImageView?,
    val trailingIcon: AppCompatImageView?,
    val progressIndicator: ProgressBar?,
    val counter: VkCounter?,
)
