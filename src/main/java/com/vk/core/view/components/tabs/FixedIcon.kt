/*
 * Bundles an icon drawable, its optional content description and click action.
 */
package com.vk.core.view.components.tabs

import android.graphics.drawable.Drawable

data class FixedIcon(
    val image: Drawable,
    val contentDescription: String?,
    val onClick: () -> Unit,
)
