/*
 * Bundles the title text view and its frame container, as returned by createLayout.
 */
package com.vk.core.view.components.button

import android.widget.FrameLayout
import com.vk.core.view.components.text.VkFadeText

internal data class ViewButtonInitialContent(
        val title: VkFadeText,
        val titleContainer: FrameLayout
)
