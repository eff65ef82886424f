package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import app.resids.ResourceIds
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.withTint
import icons.IconResources
import theme.ThemeColors

/** Icons of the sign-in form fields. */
object PlaceholderDrawables {

    /** The clear (cross) icon a filled field shows at its end, in the icon tint. */
    fun createPlaceholder(context: Context): Drawable =
        requireNotNull(context.getDrawableCompat(IconResources.ic_vk_cancel_outline_24))
            .withTint(ThemeColors.resolveColor(context, ResourceIds.iconTintColor))
}
