/*
 * Describes a service icon, either as a URL or as a drawable (both may be null), plus whether
 * rounded corners may be applied; Java callers read the flag as isCornerRadiusAllowed.
 */
package com.vk.auth.ui.consent

import android.graphics.drawable.Drawable

internal sealed class ServiceIcon(
    @get:JvmName("isCornerRadiusAllowed")
    val allowCornerRadius: Boolean
) {

    /**
     * DEFAULT has no drawable and forbids corner rounding.
     */
    companion object {
        val DEFAULT = DrawableIcon(
            drawable = null,
            allowCornerRadius = false
        )
    }

    internal class UrlIcon(
        val url: String?,
        allowCornerRadius: Boolean
    ) : ServiceIcon(allowCornerRadius)

    internal class DrawableIcon(
        val drawable: Drawable?,
        allowCornerRadius: Boolean
    ) : ServiceIcon(allowCornerRadius)

}
