/*
 * Describes what a context menu row shows in its icon slot: a ready drawable or a drawable
 * resource id, each with a tint, or a spinner that PopupContextMenu's row binder shows in place of
 * the icon.
 */
package com.vk.core.view.components.context.menu

import android.graphics.drawable.Drawable
import com.vk.core.view.model.IconTint2

sealed class ContextMenuIcon {
    data class DrawableIcon(val drawable: Drawable, val tint: IconTint2 = IconTint2.IconTintDefaults) : ContextMenuIcon() {
        override fun toString(): String = "Drawable(drawable=$drawable, tint=$tint)"
    }

    data class ResIdIcon(val iconResId: Int, val tint: IconTint2 = IconTint2.IconTintDefaults) : ContextMenuIcon() {
        override fun toString(): String = "Icon(iconResId=$iconResId, tint=$tint)"
    }

    object SpinnerIcon : ContextMenuIcon() {
        override fun equals(other: Any?): Boolean = this === other || other is SpinnerIcon

        override fun hashCode(): Int = 2079894833

        override fun toString(): String = "Spinner"
    }
}
