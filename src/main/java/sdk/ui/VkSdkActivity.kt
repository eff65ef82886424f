/*
 * Base activity that attaches itself to SdkViewShower under tag() in onCreate. It forwards every
 * system-bars and insets call to a single decorator. When the app targets API 35 or higher,
 * onContentChanged starts lifecycle observation and applies a bar state built from
 * getLightSystemBars. In that case onPostCreate also turns on edge-to-edge and requests insets.
 */
package sdk.ui

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import app.insets.SystemBarsSettings
import app.insets.SystemBarsState
import app.insets.SystemBarsListener
import app.insets.SystemBarConfig
import app.insets.InsetsAwareScreen
import app.util.SdkViewShower
import com.vk.core.tool.view.insets.ScreenSystemBarsDecoratorImpl
import ui.window.applyEdgeToEdge

abstract class VkSdkActivity : AppCompatActivity(), VkSdkTaggable, InsetsAwareScreen {

    /**
     * One delegate holds the bar state, listeners and insets status, and every InsetsAwareScreen
     * member below reads or writes it.
     */
    private val systemBarsDelegate = ScreenSystemBarsDecoratorImpl()

    override fun addSystemBarsListener(listener: SystemBarsListener): Boolean {
        return systemBarsDelegate.addSystemBarsListener(listener)
    }

    protected open fun shouldUseEdgeToEdge(): Boolean = false
    /**
     * Null means no bar config, so safe-area insets and the navigation bar config are left off.
     */
    protected open fun getLightSystemBars(): Boolean? = null

    override fun applySystemBarsState2(newSystemBarsState: SystemBarsState?): Boolean =
        systemBarsDelegate.applySystemBarsState2(newSystemBarsState)

    override val isInsetsApplied: Boolean get() = systemBarsDelegate.isInsetsApplied

    override fun getSystemBarsState(): SystemBarsState = systemBarsDelegate.getSystemBarsState()

    override fun removeSystemBarsState2(): Boolean = systemBarsDelegate.removeSystemBarsState2()

    override fun resetInsets() = systemBarsDelegate.resetInsets()

    override val isFullscreen: Boolean get() = systemBarsDelegate.isFullscreen

    override fun removeSystemBarsListener(listener: SystemBarsListener): Boolean =
        systemBarsDelegate.removeSystemBarsListener(listener)

    override fun onContentChanged() {
        super.onContentChanged()
        // Compares the app's target SDK, not the device's API level.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Runs on each content change, so observeLifecycle is called again every time
            // setContentView replaces the content.
            observeLifecycle(this)
            val light = getLightSystemBars()
            // Example: light = true gives SystemBarConfig(0, true) for both bars and sets both
            // settings flags true. Light = null leaves both configs null and both flags false.
            val systemBarConfig = light?.let { SystemBarConfig(0, it) }
            applySystemBarsState2(
                SystemBarsState(
                    navigationBarConfig = systemBarConfig,
                    statusBarConfig = systemBarConfig,
                    systemBarsSettings = SystemBarsSettings(
                        applySafeAreaInsets = systemBarConfig != null,
                        applyNavigationBarConfig = systemBarConfig != null,
                    )
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches after super.onCreate and uses tag(), so subclasses can change the name under
        // which they are attached.
        SdkViewShower().attach(this, tag())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.applyEdgeToEdge()
            // Force applying Edge-To-Edge only for API 35+.
            ViewCompat.requestApplyInsets(window.decorView)
        }
    }

    /**
     * Passes the owner to the delegate, which ties bar-state handling to that lifecycle.
     */
    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) =
        systemBarsDelegate.observeLifecycle(lifecycleOwner)

    override fun tag(): String = "VkSdkActivity"
}
