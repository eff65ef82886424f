package themehelper

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.vk.core.util.AppContextHolder
import java.util.WeakHashMap

/**
 * Applies colour resources to views of the app's own (day/night) theme and applies them again when
 * that theme changes. Contexts with a theme of their own (custom themes) are resolved by the callers.
 */
object ThemeColors {

    // Per view, one applier per kind (image, background, text); the appliers take the view, so they don't hold it.
    private val themedViews = WeakHashMap<View, MutableMap<String, (View) -> Unit>>()

    private val listener = theme.ThemeObserver.Listener {
        synchronized(themedViews) { themedViews.entries.map { it.key to it.value.values.toList() } }
            .forEach { (view, appliers) -> appliers.forEach { it(view) } }
    }

    private const val IMAGE = "image"

    init {
        theme.ThemeColors.addListener(listener)
    }

    private fun <V : View> applyThemed(view: V, kind: String, apply: (V) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        synchronized(themedViews) { themedViews.getOrPut(view) { HashMap() }[kind] = { apply(it as V) } }
        apply(view)
    }

    /** A theme other than the application's own; null while the app context is not known. */
    fun isCustomTheme(themeResId: Int): Boolean? {
        if (!AppContextHolder.isContextInitialized()) return null
        return themeResId != 0 && themeResId != AppContextHolder.context.applicationInfo.theme
    }

    /** A colour resource, or a theme attribute (the kit's colour tokens) resolved in [context]'s theme. */
    @ColorInt
    fun resolveThemedColor(context: Context, @ColorRes colorRes: Int): Int =
        if (context.resources.getResourceTypeName(colorRes) == "attr") theme.ThemeColors.resolveColor(context, colorRes)
        else ContextCompat.getColor(context, colorRes)

    fun setThemedColorFilter(view: ImageView, @ColorRes colorRes: Int, mode: PorterDuff.Mode) =
        applyThemed(view, IMAGE) { it.setColorFilter(resolveThemedColor(it.context, colorRes), mode) }

    fun setThemedImageTint(view: ImageView, @ColorRes colorRes: Int) =
        applyThemed(view, IMAGE) { it.setColorFilter(resolveThemedColor(it.context, colorRes)) }

    fun setThemedBackground(view: View, @ColorRes colorRes: Int) =
        applyThemed(view, "background") { it.setBackgroundColor(resolveThemedColor(it.context, colorRes)) }

    fun setThemedTextColor(view: TextView, @ColorRes colorRes: Int) =
        applyThemed(view, "text") { it.setTextColor(resolveThemedColor(it.context, colorRes)) }

    /** Stops applying a themed colour to the image. */
    fun resetImageColor(view: ImageView) {
        synchronized(themedViews) { themedViews[view]?.remove(IMAGE) }
    }
}
