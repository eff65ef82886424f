package com.vk.auth.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Small helpers of the sign-in screens: keyboard, window bars, main thread, services. */
object AuthUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var appContext: Context? = null

    /** Keeps the application context of the sign-in screens. */
    fun initWithContext(context: Context) {
        appContext = context.applicationContext
    }

    fun hideKeyboard(context: Context) {
        val activity = context.findActivity() ?: return
        val focus = activity.currentFocus ?: activity.window.decorView
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** Focuses [view] and opens the keyboard for it. */
    fun focusInput(view: View) {
        view.requestFocus()
        view.post {
            view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun getErrorMessage(context: Context, throwable: Throwable): String =
        ErrorMessageMapper.toErrorMessage(context, throwable).text

    fun runDelayed(block: () -> Unit, delayMs: Long) {
        mainHandler.postDelayed(block, delayMs)
    }

    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5

    /** Dark icons on a light navigation bar, light ones on a dark bar. */
    fun setLightNavigationBar(window: Window, isLight: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = isLight
    }

    fun isGoogleServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** Passkeys go through the credential manager, which needs Android 9. */
    fun isPasskeyFeatureEnabled(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && isGoogleServicesAvailable(context)

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
