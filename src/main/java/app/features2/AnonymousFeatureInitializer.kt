/*
 * Sets up anonymous feature toggles at most once per process; later calls only resync login state.
 * initOnce flips an atomic flag, and the first caller configures the toggle manager with a fixed
 * feature set and the state's executor. It then installs a ToggleConfig that lazily creates
 * SharedPreferences-backed storage and an AccountFeatureSource. Both paths share one sync rule:
 * trySyncForce sets logged-out, otherwise isSyncWithInit copies the current auth state.
 */
package app.features2

import android.content.Context
import android.content.SharedPreferences
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.perf.time.PerfTimer
import com.vk.toggle.FeatureToggles
import com.vk.toggle.anonymous.AnonymousToggleManager
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager
import java.util.concurrent.atomic.AtomicBoolean
import storage.StorageRepository

internal object AnonymousFeatureInitializer {
    /**
     * Guards one-time setup; compareAndSet lets exactly one concurrent caller win.
     */
    private val initialized = AtomicBoolean(false)

    fun initOnce(context: Context, state: AnonymousFeatureManagerState) {
        val toggleManager = state.anonymousFeatureSettings.autoService

        // The first call configures then syncs; later calls skip setup and only resync, or do
        // nothing when both flags are false.
        if (initialized.compareAndSet(false, true)) {
            initTogglesWithConfig(state, toggleManager, context)
        } else if (state.trySyncForce) {
            // Force immediate update to anonymous state
            toggleManager.onLoginStateChanged(loggedIn = false)
        } else if (state.isSyncWithInit) {
            // Synchronize current authentication state
            val isLoggedIn = SuperappBridges.superappAuth.isAuthorized()
            toggleManager.onLoginStateChanged(loggedIn = isLoggedIn)
        }
    }

    private fun initTogglesWithConfig(
        state: AnonymousFeatureManagerState,
        toggleManager: AnonymousToggleManager,
        context: Context
    ) {
        // The preload flag and features provider come from settings; each featureSourceProvider
        // call builds a fresh AccountFeatureSource.
        val config = ToggleConfig(
            shouldPreloaded = state.anonymousFeatureSettings.includePreloaded,
            featuresProvider = state.anonymousFeatureSettings.getFeatures,
            featureSourceProvider = { createFeatureSource() }
        )
        initToggles(toggleManager, state, context, config)
    }

    private fun initToggles(
        toggleManager: AnonymousToggleManager,
        state: AnonymousFeatureManagerState,
        context: Context,
        config: ToggleConfig
    ) {
        // Lazy, so preferences are opened only if and when the value is read.
        val storage = lazy { createStorageRepository(context) }

        PerfTimer.onAnonymousTogglesInit()

        // Initialize with all combined features
        toggleManager.setConfig(
            ToggleManager.AnonymousConfig(
                allFeatures = setOf(
                    "sak_vk_ru_v2_android",
                    "vkc_tracer_perf_sdk_start",
                    "vkc_sdk_session_management",
                    SakFeatures.Type.SAK_LEGO_REDESIGN_VK.key,
                    SakFeatures.Type.SAK_LEGO_REDESIGN_VIDEO.key
                ),
                executor = state.executor
            )
        )
        toggleManager.setToggleConfig(
            config.buildToggleManager(
                storage,
                toggleManager
            )
        )

        // Sync runs only after both configs are set, so the login change reaches a configured
        // manager.
        if (state.trySyncForce) {
            // Forced initialization to guest mode
            toggleManager.onLoginStateChanged(loggedIn = false)
        } else if (state.isSyncWithInit) {
            // Immediate state synchronization
            toggleManager.onLoginStateChanged(
                loggedIn = SuperappBridges.superappAuth.isAuthorized()
            )
        }
    }

    private fun createStorageRepository(context: Context): StorageRepository =
        StorageRepository.create { getPreferences(context, it) }

    private fun createFeatureSource(): FeatureToggles.FeatureSource = AccountFeatureSource()

    /**
     * Each storage name maps to its own private SharedPreferences file.
     */
    private fun getPreferences(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
