/*
 * Holds a nullable background color, a custom default color, and colorful and semantic-override
 * flags.
 */
package com.vk.core.view.components.button

internal data class ViewButtonFill(
        val backgroundColor: Int?,
        val customDefaultColor: Int?,
        val isColorful: Boolean,
        val hasSemanticOverride: Boolean
)
