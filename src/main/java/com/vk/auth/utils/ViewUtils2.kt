package com.vk.auth.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.core.graphics.ColorUtils
import com.vk.core.util.DeviceInfo
import com.vk.core.util.ViewHelpers
import com.vk.superapp.bridges.SuperappBridges
import kotlin.math.floor

object ViewUtils2 {

    /**
     * Created lazily, so the main Looper is only looked up on the first delayed post.
     */
    private val mainHandler: Handler by lazy { createMainHandler() }

    private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

    /**
     * Преобразуем значение в dp в пиксели (с округлением вниз)
     * @return значение в пикселях
     */
    fun dpToPx(dp: Float): Int = floor((dp * Resources.getSystem().displayMetrics.density).toDouble()).toInt()

    fun getSystemInfo(): String = DeviceInfo.getDescription()

    fun initialize(context: Context) = ViewHelpers.initialize(context)

    /**
     * A solid ColorDrawable background decides by its luminance; any other or missing background
     * falls back to the inverse of the dark theme flag.
     */
    fun isBackgroundLight(view: View?): Boolean {
        return ((view?.background as? ColorDrawable)?.color?.let { isColorLight(it) }) ?: !SuperappBridges.superappUi.isDarkTheme()
    }

    fun isColorLight(color: Int): Boolean {
        // Luminance runs from 0 to 1; mid grey at 0.5 and above counts as light.
        return ColorUtils.calculateLuminance(color) >= 0.5
    }

    /**
     * Выполняет [runnable] сразу, если мы в главном потоке и задержки нет,
     * иначе ставит его в очередь главного [Handler] с задержкой [delay].
     */
    fun runDelayed(runnable: Runnable, delay: Long) {
        // Only a zero delay on the main thread runs inline; a zero delay from another thread is
        // still posted, so the runnable always ends up on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper() && delay == 0L) {
            // Мы в главном потоке, нет синхронизации
            runnable.run()
        } else {
            mainHandler.postDelayed(runnable, delay)
        }
    }

    /**
     * Toggles only the light navigation bar bit and keeps every other systemUiVisibility flag as
     * it was.
     */
    fun setWindowLightFlag(window: Window?, isLight: Boolean) {
        if (window == null) return
        val decorView = window.decorView
        var decorViewFlags = decorView.systemUiVisibility
        decorViewFlags = if (isLight) {
            decorViewFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decorViewFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        decorView.systemUiVisibility = decorViewFlags
    }

    /**
     * Ищет activity по контексту view (в том числе через базовый контекст обертки)
     * и выставляет флаг окну этой activity.
     */
    fun setActivityLightFlag(view: View?, isLight: Boolean) {
        (view?.context as? Activity ?: (view?.context as? ContextWrapper)?.baseContext as? Activity)
                ?.window?.let { win -> setWindowLightFlag(win, isLight) }
    }

    /**
     * Unlike setWindowLightFlag this sets the light status bar bit, and on the view itself rather
     * than on the decor view.
     */
    fun setViewLightFlag(view: View?, isLight: Boolean) {
        if (view == null) return
        val decorViewFlags = view.systemUiVisibility
        view.systemUiVisibility = if (isLight) {
            decorViewFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorViewFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Hides the keyboard on the first focus gain and then unregisters, so it fires once; focus
     * loss is ignored.
     */
    class FocusListener(private val view: View) : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                hideKeyboard(view)
                view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            }
        }
    }

    /**
     * Focus is requested before the check so the keyboard is hidden from the focused view, now or
     * once the window gains focus.
     */
    fun focusWhenWindowReady(view: View) {
        view.requestFocus()
        if (view.hasWindowFocus()) {
            // View is in window that is ready.
            hideKeyboard(view)
        } else {
            // View is in window that is not ready for touches and/or keyboard interaction.
            view.viewTreeObserver.addOnWindowFocusChangeListener(FocusListener(view))
        }
    }

    fun hideKeyboard(view: View) = ViewHelpers.hideKeyboard(view)

    /**
     * Преобразуем значение в sp в пиксели
     * @return значение в пикселях
     */
    fun spToPx(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

    /**
     * Преобразуем значение в sp в пиксели
     * @return значение в пикселях
     */
    fun spToPxInt(sp: Int): Int = spToPx(sp.toFloat())
}
