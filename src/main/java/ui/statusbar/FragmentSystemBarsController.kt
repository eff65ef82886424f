/*
 * Forwards every system-bars call to a delegate screen. By default that is the parent fragment
 * when it implements InsetsAwareScreen, or else a new ScreenSystemBarsDecoratorImpl. While locked,
 * applying or removing state returns false and the fullscreen and insets-applied flags read false.
 * Reading state, resetting insets, listener registration and lifecycle observation still pass
 * through. Before a state is applied, bar settings that the device cannot honor are switched off.
 */
package ui.statusbar

import androidx.lifecycle.LifecycleOwner
import app.insets.InsetsAwareScreen
import app.insets.SystemBarsListener
import app.insets.SystemBarsState
import com.vk.core.apps.BuildInfo
import com.vk.core.tool.view.insets.ScreenSystemBarsDecoratorImpl
import com.vk.core.util.AndroidVersion
import com.vk.superapp.browser.ui.VkBrowserFragment

/**
 * Передаёт управление системными барами экрану родительского фрагмента
 * (или декоратору по умолчанию, если родитель им не является).
 * Пока lockLambda возвращает true, изменяющие вызовы возвращают false.
 */
open class FragmentSystemBarsController(
    private val fragment: VkBrowserFragment,
    private val lockLambda: (() -> Boolean)? = null
) : InsetsAwareScreen {

    private val lightStatusBarAllowed: Boolean by lazy {
        AndroidVersion.isAtLeastM()
    }

    private val navBarAllowed: Boolean by lazy {
        AndroidVersion.isAtLeastM() && BuildInfo.isNavBarAllowed()
    }

    /**
     * Resolved once, on first use, and then cached. A later change of parent fragment is not
     * picked up, and the fallback decorator stays a single instance for the controller's lifetime.
     */
    private val parentScreen: InsetsAwareScreen by lazy { fragment.parentFragment as? InsetsAwareScreen ?: ScreenSystemBarsDecoratorImpl() }

    /**
     * Overriding this redirects all the final overrides below, because each one reaches a screen
     * only through this call.
     */
    protected open fun getDelegate(): InsetsAwareScreen {
        return parentScreen
    }

    final override fun applySystemBarsState2(newSystemBarsState: SystemBarsState?): Boolean {
        // A null lockLambda means the controller is never locked. The lambda is invoked on every
        // call, not cached.
        if (lockLambda?.invoke() == true)
            return false
        // без состояния используется значение делегата по умолчанию
        if (newSystemBarsState == null)
            return getDelegate().applySystemBarsState2()

        val fixedState = lockFragmentBarsState(newSystemBarsState)
        return getDelegate().applySystemBarsState2(fixedState)
    }

    final override fun getSystemBarsState(): SystemBarsState {
        return getDelegate().getSystemBarsState()
    }

    final override val isInsetsApplied: Boolean get() {
        if (lockLambda?.invoke() == true)
            return false
        return getDelegate().isInsetsApplied
    }

    final override fun removeSystemBarsState2(): Boolean {
        if (lockLambda?.invoke() == true)
            return false

        return getDelegate().removeSystemBarsState2()
    }

    final override fun resetInsets() {
        getDelegate().resetInsets()
    }

    final override val isFullscreen: Boolean get() {
        if (lockLambda?.invoke() == true)
            return false

        return getDelegate().isFullscreen
    }

    final override fun addSystemBarsListener(listener: SystemBarsListener): Boolean {
        return getDelegate().addSystemBarsListener(listener)
    }

    final override fun removeSystemBarsListener(listener: SystemBarsListener): Boolean {
        return getDelegate().removeSystemBarsListener(listener)
    }

    final override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        getDelegate().observeLifecycle(lifecycleOwner)
    }

    /**
     * Example: below Android M with the nav bar disallowed, settings with both apply flags and
     * fullscreen support set come back with all three false. On M and above, with BuildInfo
     * allowing the nav bar, the settings stay unchanged. Only systemBarsSettings is replaced, and
     * copy keeps the rest of the state.
     */
    private fun lockFragmentBarsState(barsSystemState: SystemBarsState): SystemBarsState {
        val settings = barsSystemState.systemBarsSettings
        val fixedSettings = if (!lightStatusBarAllowed) {
            settings.copy(applyStatusBarConfig = false, applyNavigationBarConfig = false)
        } else {
            settings
        }

        val fixedState = barsSystemState.copy(
            systemBarsSettings = if (!navBarAllowed) {
                fixedSettings.copy(isFullScreenModeSupported = false)
            } else {
                fixedSettings
            }
        )
        return fixedState
    }
}
