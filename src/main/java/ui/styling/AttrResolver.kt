/*
 * Builds color state lists and reads colors and drawables from styled attributes, preferring
 * AppCompat loading when an attribute holds a resource reference.
 */
package ui.styling

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat

object AttrResolver {
    /**
     * The first matching entry wins, so a view with the state gets colorActive and one without it,
     * matched by the negated state, gets colorInactive.
     */
    fun createColorStateList(state: Int, colorActive: Int, colorInactive: Int): ColorStateList {
        val states = arrayOf(intArrayOf(state), intArrayOf(-state))
        val colors = intArrayOf(colorActive, colorInactive)
        return ColorStateList(states, colors)
    }

    fun resolveColorStateList(
        context: Context,
        attributes: TypedArray,
        index: Int
    ): ColorStateList? {
        // A resource reference is resolved through AppCompat; otherwise, or if that yields null,
        // the TypedArray's own value is returned.
        return if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                ContextDrawableCompat.getColorStateList(context, resourceId) ?: attributes.getColorStateList(index)
            } else attributes.getColorStateList(index)
        } else attributes.getColorStateList(index)
    }

    /**
     * Returns null when the attribute is missing or does not hold a resource reference.
     */
    fun resolveDrawable(context: Context, attributes: TypedArray, index: Int): Drawable? {
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                return ContextDrawableCompat.getDrawable(context, resourceId)
            }
        }
        return null
    }
}
