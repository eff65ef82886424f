package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import androidx.core.graphics.ColorUtils as AndroidColorUtils

// Lazy values: computed on first read, synchronized or not as the name says.

object CoreLazy {
    operator fun <T> invoke(initializer: () -> T): Lazy<T> = lazy(initializer)
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}

fun <T> coreLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
fun <T> clazy(initializer: () -> T): Lazy<T> = lazy(initializer)
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
fun <T> lazyFast(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

object LazyHelper {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}

object LazyUtils {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}

object ColorUtils {
    @JvmStatic fun setAlphaComponent(color: Int, alpha: Int): Int = AndroidColorUtils.setAlphaComponent(color, alpha)
    @JvmStatic fun withAlpha(color: Int, alpha: Int): Int = AndroidColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))
    @JvmStatic fun blendARGB(color1: Int, color2: Int, ratio: Float): Int = AndroidColorUtils.blendARGB(color1, color2, ratio)
    @JvmStatic fun compositeColors(foreground: Int, background: Int): Int = AndroidColorUtils.compositeColors(foreground, background)
    @JvmStatic fun calculateLuminance(color: Int): Double = AndroidColorUtils.calculateLuminance(color)
    @JvmStatic fun luminance(color: Int): Float = Color.luminance(color)
    @JvmStatic fun isLight(color: Int): Boolean = AndroidColorUtils.calculateLuminance(color) > 0.5
    @JvmStatic fun isDark(color: Int): Boolean = !isLight(color)

    /** Alpha 0..255 of a fraction 0..1. */
    @JvmStatic fun toAlpha(fraction: Float): Int = (fraction.coerceIn(0f, 1f) * 255).roundToInt()
}

object ViewHelpers {
    private var appContext: Context? = null

    fun initialize(context: Context) { appContext = context.applicationContext }

    /** True when no keyboard check is needed before closing a screen: no input method is active. */
    fun skipImeCheck(): Boolean {
        val imm = appContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return true
        return !imm.isActive
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    /** Lets the root view take focus so that no field keeps the keyboard open. */
    fun setupRootView(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
    }
}

object PowerSaver {
    fun isPowerSaveMode(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true

    fun isActive(context: Context): Boolean = isPowerSaveMode(context)
}

object ViewLayoutUtils {
    /** Calls [action] with the view's size after its next layout. */
    fun doOnLayout(view: View, action: (Int, Int) -> Unit) {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                action(r - l, b - t)
            }
        })
    }

    /** Calls [action] with the view's size after its next layout that has a size. */
    fun addOnLayoutSizeListener(view: View, action: (Int, Int) -> Unit) {
        if (view.width > 0 && view.height > 0 && !view.isLayoutRequested) {
            action(view.width, view.height)
            return
        }
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                if (r - l <= 0 || b - t <= 0) return
                v.removeOnLayoutChangeListener(this)
                action(r - l, b - t)
            }
        })
    }
}

object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newCachedThreadPool()

    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    fun runOnMainThread(runnable: () -> Unit) = runOnMainThread(Runnable(runnable))
    fun runOnUiThread(runnable: () -> Unit) = runOnMainThread(Runnable(runnable))
    fun runAsync(runnable: () -> Unit) { executor.execute(runnable) }
    fun execute(runnable: Runnable) = executor.execute(runnable)
}

object OsUtil {
    @JvmStatic fun isAtLeastM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
