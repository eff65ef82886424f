/*
 * Shows a full-screen, transparent dialog that holds a VkScreenSpinner, starting in Shadow mode
 * and Loading state, and passes its setters through to that spinner. The layout choice is fixed
 * from LegoScreenGate when the dialog is built. With the new layout, onCreate draws the window
 * edge to edge under transparent system bars and onStart attaches a blur source taken from the
 * window. The old layout only centres the spinner. The cancel callback runs the caller's lambda
 * first and then cancels the dialog.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.WindowCompat
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.setLayoutGravity
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.tool.view.vkblur.BlurSourceUpdate
import com.vk.core.util.PowerSaver
import lego.screen.LegoScreenGate

class SpinnerDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Read once at construction, so the layout of an existing dialog does not follow later changes
     * of the gate.
     */
    private val useNewLayout: Boolean = LegoScreenGate.isLegoVisible(context)
    private val spinner = VkScreenSpinner(context)

    init {
        spinner.setSpinnerMode(VkScreenSpinner.SpinnerMode.Shadow)
        spinner.setSpinnerState(VkSpinnerContent.SpinnerState.Loading)

        // Removes the dim and gives the window a transparent background, so only the spinner draws
        // over the activity.
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(spinner)
    }

    /**
     * With power saver active, the blur is captured once instead of updating live. If fromWindow
     * returns null, no blur source is set and the spinner stays as it was.
     */
    private fun applyBlur() {
        val updateRate = if (PowerSaver.isActive(context)) {
            BlurSourceUpdate.ONCE
        } else {
            BlurSourceUpdate.LIVE
        }
        val blurSource = BlurSource.fromWindow(spinner, updateRate)
        if (blurSource != null) {
            spinner.setBlurSource(blurSource)
        }
    }

    /**
     * Lets the dialog lay out under the status bar, navigation bar and display cutout. On API 30+
     * this uses fitInsetsTypes 0 and the always-cutout mode; below that it uses
     * FLAG_LAYOUT_IN_SCREEN. The bar colours are transparent and contrast enforcement is turned
     * off on API 29+.
     */
    @Suppress("DEPRECATION")
    private fun configureWindow(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.attributes = window.attributes.apply {
                fitInsetsTypes = 0
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        // When the context has no activity, the dialog's bars keep their default light or dark
        // icon appearance.
        val activityWindow = context.findActivity()?.window

        // Mirror the host activity's light system bar appearance
        activityWindow?.let {
            val activityWindowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = activityWindowInsetsController.isAppearanceLightStatusBars
                isAppearanceLightNavigationBars = activityWindowInsetsController.isAppearanceLightNavigationBars
            }
        }
    }

    /**
     * The callback runs before cancel(), so it runs while the dialog is still showing. cancel()
     * then notifies any DialogInterface cancel listener set on the dialog.
     */
    private fun invokeAndCancel(function: () -> Unit, dialog: SpinnerDialog) {
        function.invoke()
        dialog.cancel()
    }

    /**
     * Only the new layout gets edge-to-edge window setup. Both layouts stretch the window to
     * MATCH_PARENT, and the old layout centres the spinner in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useNewLayout) {
            window?.let {
                configureWindow(it)
            }
        }
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (!useNewLayout) {
            spinner.setLayoutGravity(Gravity.CENTER)
        }
    }

    /**
     * The blur source is requested again on every start of the dialog, not only the first.
     */
    override fun onStart() {
        super.onStart()
        if (useNewLayout) {
            applyBlur()
        }
    }

    fun setCustomContent(custom: VkSpinnerContent.CustomContent) {
        spinner.setCustomContent(custom)
    }

    fun setProgress(progress: Float?) {
        spinner.setProgress(progress)
    }

    /**
     * This overloads Dialog's setOnCancelListener with a lambda parameter. A DialogInterface
     * listener set through the other overload stays separate and still fires on cancel().
     */
    fun setOnCancelListener(onCancel: () -> Unit) {
        val listener = CancelListener {
            invokeAndCancel(onCancel, this@SpinnerDialog)
        }
        spinner.setOnCancelListener(listener)
    }

    fun setSpinnerMode(value: VkScreenSpinner.SpinnerMode) {
        spinner.setSpinnerMode(value)
    }

    fun setSpinnerState(value: VkSpinnerContent.SpinnerState) {
        spinner.setSpinnerState(value)
    }

    fun setSubtitle(subtitle: CharSequence?) {
        spinner.showSubtitle(subtitle)
    }

    /**
     * Wraps a Kotlin lambda as the spinner's OnCancelListener.
     */
    private class CancelListener(private val callback: () -> Unit) :
        VkSpinnerContent.OnCancelListener {
        override fun onCancel() {
            callback()
        }
    }
}
