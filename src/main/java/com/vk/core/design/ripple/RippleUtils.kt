/*
 * Installs ripple wrapping on views and on drawables loaded from resources or theme attributes.
 * Every path first asks shouldSkipRipple, which is true when the LegoScreenGate reports the screen
 * as not visible or when the active strategy is pass-through. When a drawable contains a ripple
 * somewhere in its tree, the current strategy replaces it, normally with a RippleWrapperDrawable.
 * After a view slot is swapped, the inner drawable's callback is pointed back at the wrapper so
 * its invalidations still reach the screen.
 */
package com.vk.core.design.ripple

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView

import style.StyleAttrs
import androidx.core.content.ContextCompat
import lego.screen.LegoScreenGate

object RippleUtils {

    private var impl: RippleStrategy = RippleStrategy.DEFAULT

    private val widgetPackages =
        listOf("android.widget.", "android.view.", "androidx.appcompat.widget.")

    private val rippleAttrs: IntArray =
        intArrayOf(android.R.attr.background, android.R.attr.listSelector, android.R.attr.foreground, android.R.attr.src, StyleAttrs.rippleAttr)


    /**
     * The skip check runs once here, and each apply step repeats it through wrapIfRippleable. The
     * four slots are handled independently, so a view can end up with only some of them wrapped.
     */
    @JvmStatic
    fun applyRipple(view: View) {
        val context = view.context
        if (shouldSkipRipple(context)) return
        applyBackground(view)
        applyForeground(view)
        applyImage(view)
        applyListSelector(view)
    }

    private fun applyBackground(view: View): Unit {
        val background = view.background
        if (background != null) {
            val context = view.context
            val replaceBg = wrapIfRippleable(context, background)
            // Drawables compare by identity here. A skipped or ripple-free background comes back
            // as the same instance and is left untouched.
            if (replaceBg != background) {
                if (replaceBg is RippleWrapperDrawable)
                    // While the wrapper is set as the background it reports empty padding and
                    // returns false, so the view keeps its own padding instead of taking the
                    // drawable's.
                    replaceBg.runSuppressingPadding { setBackgroundDrawable(view, replaceBg) }
                else
                    view.background = replaceBg
                // Replacing a view's background clears the old drawable's callback. That old
                // drawable is now the wrapper's child, so without this reassignment its
                // invalidations would stop reaching the wrapper and the view.
                if (replaceBg is DrawableWrapper && (replaceBg as DrawableWrapper).drawable === background) background.callback =
                    replaceBg as Drawable.Callback
            }
        }
    }

    private fun setBackgroundDrawable(view: View, drawable: Drawable): Unit {
        view.background = drawable
    }

    private fun applyForeground(view: View) {
        val foreground = view.foreground
        if (foreground != null) {
            val context = view.context
            val replaceFg = wrapIfRippleable(context, foreground)
            // Follows the same swap as applyBackground but without padding suppression, because a
            // foreground's padding does not change the view's padding.
            if (replaceFg != foreground) {
                view.foreground = replaceFg
                if (replaceFg is DrawableWrapper && (replaceFg as DrawableWrapper).drawable === foreground) {
                    foreground.callback = replaceFg as Drawable.Callback
                }
            }
        }
    }

    private fun applyImage(view: View) {
        if (view is ImageView) {
            val img = view.drawable ?: return
            val context = view.context
            val replaceFg = wrapIfRippleable(context, img)
            if (replaceFg != img) {
                view.setImageDrawable(replaceFg)
                // ImageView clears the callback of the drawable it replaces, so the image is
                // re-attached to its wrapper here.
                if (replaceFg is DrawableWrapper && (replaceFg as DrawableWrapper).drawable === img) {
                    img.callback = replaceFg as Drawable.Callback
                }
            }
        }
    }

    private fun applyListSelector(view: View) {
        if (view is AbsListView) {
            val foreground = view.selector ?: return
            val context = view.context
            val replaceFg = wrapIfRippleable(context, foreground)
            if (replaceFg != foreground) {
                view.selector = replaceFg
                // AbsListView drops the callback of the old selector when a new one is set, hence
                // the same re-attachment.
                if (replaceFg is DrawableWrapper && (replaceFg as DrawableWrapper).drawable === foreground) {
                    foreground.callback = replaceFg as Drawable.Callback
                }
            }
        }
    }

    @JvmStatic
    fun resolveRippleAttr(context: Context, attr: Int): Drawable? {
        val typedValue = TypedValue()
        // Returns null when the theme does not define the attribute.
        if (!context.theme.resolveAttribute(attr, typedValue, true)) return null
        // A colour value becomes a ColorDrawable, which contains no ripple and so passes through
        // ensureRipple unchanged. A reference is loaded by resource id, and a zero id yields null.
        val drawable: Drawable? = when (typedValue.type) {
            in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT -> ColorDrawable(typedValue.data)
            else -> if (typedValue.resourceId != 0) ContextCompat.getDrawable(
                context,
                typedValue.resourceId
            ) else null
        }
        return ensureRipple(context, drawable)
    }

    @JvmStatic
    fun filterColor(context: Context, color: ColorStateList?): ColorStateList? =
        if (shouldSkipRipple(context)) color else null

    @JvmStatic
    fun createRipple(
        context: Context,
        color: ColorStateList,
        content: Drawable?,
        mask: Drawable?
    ): Drawable = wrapRippleDrawable(context, RippleDrawable(color, content, mask))

    /**
     * Only a top-level RippleDrawable is wrapped. A layer or container holding a ripple is
     * returned as is, unlike ensureRipple, which searches nested children.
     */
    @JvmStatic
    fun wrapRipple(context: Context, drawable: Drawable?): Drawable? =
        if (drawable is RippleDrawable) wrapRippleDrawable(context, drawable) else drawable

    @JvmStatic
    fun loadRipple(context: Context, resId: Int): Drawable? =
        ensureRipple(context, ContextCompat.getDrawable(context, resId))

    @JvmStatic
    fun ensureRipple(context: Context, drawable: Drawable?): Drawable? =
        if (drawable == null) null else wrapIfRippleable(context, drawable)

    @JvmStatic
    fun getImpl(): RippleStrategy = impl

    @JvmStatic
    fun shouldSkipRipple(context: Context): Boolean = when {
        // The gate is checked first, so a hidden screen skips ripple whatever the strategy is.
        !LegoScreenGate.isLegoVisible(context) -> true
        else -> impl.isPassThrough()
    }

    private fun wrapRippleDrawable(context: Context, drawable: RippleDrawable): Drawable =
        if (shouldSkipRipple(context)) drawable
        else impl.wrapDrawable(context, drawable)

    private fun wrapIfRippleable(context: Context, drawable: Drawable): Drawable =
        if (!shouldSkipRipple(context) && drawable.containsRipple()) impl.wrapDrawable(
            context,
            drawable
        ) else drawable

    @JvmStatic
    fun setBackgroundResourceRipple(view: View, resId: Int): Unit = when {
        resId == 0 -> view.setBackgroundResource(0)
        shouldSkipRipple(view.context) -> view.setBackgroundResource(resId)
        else -> view.also { v ->
            v.background = loadRipple(v.context, resId)
        }.let {}
    }
}
