/*
 * Decides whether Lego design is available, shown, visible in a given theme, and enabled for a
 * given screen. Availability is fixed by the first setLegoAvailable call. The mask flags and the
 * volatile screen config then choose between full mask mode, where every screen passes, and a
 * per-screen list. Theme attributes can veto visibility for each context.
 */
package lego.screen

import android.content.Context
import android.util.TypedValue

import app.resids.ResourceIds

import com.vk.core.design.lego.LegoScreen

@Suppress("KotlinConstantConditions", "RedundantSuppression")
object LegoScreenGate {

    /**
     * Stays null until setLegoAvailable runs, and until then the gate reports Lego as unavailable.
     */
    private var legoAvailable: Boolean? = null
    private var maskAllowed: Boolean = false
    private var maskActive: Boolean = false
    private var enabled: Boolean = true

    @Volatile
    private var currentConfig: ScreenConfig = ScreenConfig(emptySet(), false)

    private data class ScreenConfig(
        val screens: Set<String>,
        val usesMask: Boolean
    )

    fun isFullMaskMode(): Boolean {
        return isLegoAvailable() && !currentConfig.usesMask && maskActive
    }

    @JvmStatic
    fun isScreenEnabled(screen: LegoScreen): Boolean {
        return isScreenKeyAllowed(screen.key)
    }

    /**
     * The order of checks matters. Full mask mode admits every key; otherwise nothing passes
     * unless Lego is shown. Next, the bottom bar passes whenever the config uses no mask. Any
     * other key must be in the configured set.
     */
    private fun isScreenKeyAllowed(key: String): Boolean {
        val config = currentConfig
        if (isFullMaskMode()) return true
        if (!isLegoShown()) return false
        if (!config.usesMask && key == LegoScreen.BOTTOM_BAR.key) {
            return true
        }
        return key in config.screens
    }

    fun isEnabled(): Boolean = enabled
    fun isLegoAvailable(): Boolean = legoAvailable == true
    fun isLegoShown(): Boolean = isLegoAvailable() && (isFullMaskMode() || maskAllowed)
    fun isLegoVisible(context: Context): Boolean {
        if (!isLegoAvailable()) return false
        val disableResId = ResourceIds.legoDisabled
        val uiDisableValue = TypedValue()
        // A non-zero disabled attribute in the theme hides Lego even in full mask mode. When the
        // enabled attribute is absent, the global shown state decides.
        if (context.theme.resolveAttribute(disableResId, uiDisableValue, true)) {
            if (uiDisableValue.data != 0) return false
        }
        if (isFullMaskMode()) return true

        val enableResId = ResourceIds.legoEnabled
        val uiEnableValue = TypedValue()
        return if (context.theme.resolveAttribute(enableResId, uiEnableValue, true)) {
            uiEnableValue.data != 0
        } else {
            isLegoShown()
        }
    }

    /**
     * Unlike isLegoVisible, this looks only at the theme and ignores availability and masks. It
     * returns false when the enabled attribute is missing.
     */
    fun hasLegoAttr(context: Context): Boolean {
        val disableResId = ResourceIds.legoDisabled
        val uiDisableValue = TypedValue()
        if (context.theme.resolveAttribute(disableResId, uiDisableValue, true)) {
            if (uiDisableValue.data != 0) return false
        }

        val resId = ResourceIds.legoEnabled
        val tv = TypedValue()
        if (!context.theme.resolveAttribute(resId, tv, true)) return false
        return tv.data != 0
    }

    /**
     * The first call wins, and later calls are ignored.
     */
    fun setLegoAvailable(isLegoAvailable: Boolean) {
        if (legoAvailable == null) {
            legoAvailable = isLegoAvailable
        }
    }
}
