/*
 * Holds four booleans marking the text, icon, trailing icon and background as colorful.
 */
package com.vk.core.view.components.button

internal data class ViewButtonColorfulness(
        val text: Boolean,
        val icon: Boolean,
        val trailingIcon: Boolean,
        val background: Boolean
)
