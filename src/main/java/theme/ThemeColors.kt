package theme

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.vk.core.util.AppContextHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Theme colours and day/night state read from the current theme. An explicit night mode set
 * through AppCompatDelegate wins over the system setting; without app context the dark-theme
 * lookups answer null.
 */
object ThemeColors {

    private val listeners = CopyOnWriteArraySet<ThemeObserver.Listener>()

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var lastDark: Boolean? = null

    fun ensureInitialized() {
        if (appContext == null && AppContextHolder.isContextInitialized()) {
            appContext = AppContextHolder.context.applicationContext ?: AppContextHolder.context
        }
    }

    fun ensureReady() = ensureInitialized()

    fun init() = ensureInitialized()

    fun addListener(listener: ThemeObserver.Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ThemeObserver.Listener) {
        listeners.remove(listener)
    }

    /** Records the activity's theme; a change from the last recorded one notifies the listeners. */
    fun applyTo(activity: Activity) {
        ensureInitialized()
        val dark = isDarkTheme(activity) == true
        val previous = lastDark
        lastDark = dark
        if (previous != null && previous != dark) listeners.forEach { it.onThemeChanged(dark) }
    }

    /** True for a night mode forced in the app, false for a forced day mode, null when none is. */
    fun themeOverride(context: Context): Boolean? = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> null
    }

    fun darkThemeOrNull(context: Context): Boolean? = themeOverride(context)

    fun isDarkModeOrNull(context: Context): Boolean? = themeOverride(context)

    /** Null until the theme colours are initialised. */
    fun isDarkTheme(context: Context): Boolean? {
        if (appContext == null) return null
        return themeOverride(context)
            ?: ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES)
    }

    fun isDark(context: Context): Boolean? = isDarkTheme(context)

    fun isDark(): Boolean = appContext?.let { isDarkTheme(it) } == true

    /** The app follows the system theme, no night mode is forced. */
    fun isDefaultAppThemeActive(): Boolean = AppCompatDelegate.getDefaultNightMode().let {
        it != AppCompatDelegate.MODE_NIGHT_YES && it != AppCompatDelegate.MODE_NIGHT_NO
    }

    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    fun resolveColor(@AttrRes attr: Int): Int {
        ensureInitialized()
        return resolveColor(appContext ?: AppContextHolder.context, attr)
    }

    fun getColor(context: Context, @AttrRes resId: Int): Int = resolveColor(context, resId)

    fun themeColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    fun getThemeColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    fun setTextColorAttr(view: TextView, @AttrRes attr: Int) {
        view.setTextColor(resolveColor(view.context, attr))
    }

    /** A dimension attribute in whole pixels; any other attribute gives its raw data. */
    fun resolveAttribute(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.type == TypedValue.TYPE_DIMENSION) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else {
            value.data
        }
    }

    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @AttrRes tintAttr: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableRes)?.mutate()?.also {
            it.setTint(resolveColor(context, tintAttr))
        }

    fun tintedDrawable(context: Context, @DrawableRes drawableRes: Int, @AttrRes tintAttr: Int): Drawable? =
        getTintedDrawable(context, drawableRes, tintAttr)

    fun setTintedImage(imageView: ImageView, @DrawableRes drawableRes: Int, @AttrRes tintAttr: Int) {
        imageView.setImageDrawable(getTintedDrawable(imageView.context, drawableRes, tintAttr))
    }
}
