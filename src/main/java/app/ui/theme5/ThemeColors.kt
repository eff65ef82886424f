/*
 * Resolves theme attributes to colors and applies them to views, drawables, text and the window
 * navigation bar. Most helpers go through resolveThemeColor, which resolves an attribute against
 * the context's theme into one shared TypedValue. When the theme lacks the attribute, it falls
 * back to 0.
 */
package app.ui.theme5

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat

import com.vk.core.util.AndroidVersion
import com.vk.core.util.ColorUtils

import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import ui.shape.TintedDrawable
import ui.theme.Releasable
import app.resids.ColorRes
import app.resids.ResourceIds
import kotlin.NoWhenBranchMatchedException

object ThemeColors {

    /**
     * Reused by every resolveThemeColor call. Its data is read straight after resolution, before
     * the next call overwrites it.
     */
    private val typedValue = TypedValue()

    private fun isLightNavBarSupported(): Boolean {
        return AndroidVersion.isAtLeastO()
    }

    @JvmStatic
    fun prepareView(view: View, includeChildren: Boolean = false) {
    }

    /**
     * Gives the numeric id of an attribute written as a theme reference. For "?123", the question
     * mark is removed and 123 is parsed. A plain value or a missing attribute gives 0. If the text
     * after "?" is not a decimal number, parseInt throws NumberFormatException.
     */
    private fun getThemeAttrId(
        attrs: AttributeSet,
        namespace: String,
        propertyName: String
    ): Int {
        val result: Int
        val attrValue = attrs.getAttributeValue(namespace, propertyName)
        result = if (attrValue != null && attrValue.startsWith("?")) {
            Integer.parseInt(attrValue.replace("?", ""))
        } else {
            0
        }
        return result
    }

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? {
        return ContextDrawableCompat.getDrawable(context, resId)
    }

    @JvmStatic
    fun getTintedDrawable(context: Context, resId: Int, attrId: Int): Drawable {
        return TintedDrawable(
            ContextDrawableCompat.getDrawable(context, resId),
            resolveThemeColor(context, attrId)
        )
    }

    @JvmStatic
    fun getAppAttr(attrs: AttributeSet, propertyName: String): Int {
        // The res-auto namespace matches attributes declared by the app and its libraries, not
        // android: ones.
        return getThemeAttrId(attrs, "http://schemas.android.com/apk/res-auto", propertyName)
    }

    @JvmStatic
    fun getBlackColor(resId: Int = 0): Int {
        // resId is not used, so every argument gives the same constant.
        return -16777216
    }

    @JvmStatic
    fun resolveThemeColor(context: Context, resId: Int): Int {
        // With resolveRefs set to true, references are followed until data holds the final value.
        // A missing attribute returns 0, which looks the same as a real transparent color.
        return if (context.theme.resolveAttribute(resId, typedValue, true)) {
            typedValue.data
        } else {
            0
        }
    }

    @JvmStatic
    fun setBackgroundColorAttr(view: View, resId: Int) {
        val color = resolveThemeColor(view.context, resId)
        view.setBackgroundColor(color)
    }

    @JvmStatic
    fun setBackgroundTintAttr(view: View, resId: Int) {
        val color = resolveThemeColor(view.context, resId)
        // The list holds a single color that applies to every state.
        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun addObserver(observer: ThemeChangeListeners.Observer): Unit? {
        return null
    }

    fun setupActivity(activity: Activity) {
    }

    fun getDefaultColor(): Int? {
        return null
    }

    fun getDefaultTint(): Int? {
        return null
    }

    fun getNavigator(): ThemeChangeListeners? {
        return null
    }

    fun getBooleanAttr(resId: Int): Boolean? {
        return null
    }

    fun isContextDark(context: Context): Boolean? {
        return null
    }

    fun isEnabled(): Boolean {
        return true
    }

    fun refreshViewTree(root: View) {

        // Children are handled before their parent, so each Releasable descendant is released
        // before any Releasable view above it.
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                refreshViewTree(child)
            }
        }
        (root as? Releasable)?.release()
    }

    fun removeObserver(observer: ThemeChangeListeners.Observer): Unit? {
        return null
    }

    fun setImageTintAttr(
        view: ImageView,
        resId: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP,
    ) {
        // With the default SRC_ATOP mode, the color is drawn only over the image's existing
        // pixels.
        view.setColorFilter(resolveThemeColor(view.context, resId), mode)
    }

    fun setTintedImageDrawable(imageView: ImageView, drawableRes: Int, tintResId: Int) {
        val drawable = ContextDrawableCompat.getDrawable(imageView.context, drawableRes)
        // mutate lets the tint change this drawable alone, not others that share its cached state.
        // The !! throws if the resource cannot be loaded.
        val wrappedDrawable = drawable!!.mutate()
        DrawableCompat.setTint(
            wrappedDrawable,
            resolveThemeColor(imageView.context, tintResId)
        )
        imageView.setImageDrawable(wrappedDrawable)
    }

    /**
     * This is a member extension, so callers need ThemeColors in scope, for example through with,
     * to use it.
     */
    fun TextView.setTextColorAttr(resId: Int) {
        val color = resolveThemeColor(context, resId)
        setTextColor(color)
    }

    fun setNavigationBarColor(window: Window?, color: Int) {
        if (window == null) {
            return
        }

        // Below Android O, the caller's color is ignored in favour of the color resource, and the
        // light-icon appearance is left unchanged.
        if (!isLightNavBarSupported()) {
            val color = ContextCompat.getColor(
                window.context, ColorRes.navigationBarBackground
            )

            window.navigationBarColor = color
            return
        }

        window.navigationBarColor = color

        // A zero color is checked for lightness through the theme's color instead
        val event = when {
            color == 0 -> 1
            else -> 0
        }

        // For example, color 0 gives event 1, so lightness comes from the theme's
        // navigationBarColor while the bar itself is still set to 0. Any other color gives event 0
        // and is tested directly. The else branch is never reached.
        val isAllowLight = when (event) {
            0 -> ColorUtils.isLight(color)
            1 -> ColorUtils.isLight(
                resolveThemeColor(
                    window.context,
                    ResourceIds.navigationBarColor
                )
            )

            else -> throw NoWhenBranchMatchedException()
        }

        // Passing true makes the system draw dark navigation icons, which stay readable on a light
        // bar.
        WindowCompat.getInsetsController(window, window.decorView)
            .setAppearanceLightNavigationBars(isAllowLight)
    }
}
