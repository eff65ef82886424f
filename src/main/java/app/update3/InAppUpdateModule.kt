/*
 * Builds in-app update lifecycle callbacks from injected dependencies and chooses the update
 * backend from the app config's vendor. The callbacks receive the activities to skip, a factory
 * that creates the manager only when it is invoked, and a hook that unregisters them from the
 * Application. createManager picks RuStore or Google Play, looks up the matching typed config in
 * the dependency set, and returns null when the vendor matches neither or the config is absent.
 */
package app.update3

import android.app.Application
import app.inappupdate.impl.InAppUpdateManagerImpl
import app.update4.GooglePlayConfig
import app.update4.RustoreConfig
import app.update4.UpdateConfig
import appupdate.AppUpdateFactory
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import inappupdate.InAppUpdateLifecycleCallbacks
import inappupdate.InAppUpdateManager
import inappupdate2.GoogleInAppUpdateManager
import java.time.Clock
import kotlin.reflect.KClass
import team.vk.cloud.update.inapp.entity.InAppUpdateLib

class InAppUpdateModule(
    private val dependencies: UpdateDependencies
) : CallbackProvider {
    /**
     * Returns the first config in the set whose runtime type is klass, or null. The result is
     * typed as the base UpdateConfig, so callers must cast it.
     */
    private fun <T : UpdateConfig> findConfig(klass: KClass<T>): UpdateConfig? {
        return dependencies.configs.find { klass.isInstance(it) }
    }

    /**
     * The cast throws if config is not a RustoreConfig; it is only reached after findConfig found
     * a RustoreConfig.
     */
    private fun toRustoreConfig(config: UpdateConfig): RustoreConfig {
        return config as RustoreConfig
    }

    private fun toGooglePlayConfig(config: UpdateConfig): GooglePlayConfig {
        return config as GooglePlayConfig
    }

    /**
     * The getter builds a new callbacks object on every read, so each read yields a separate
     * instance.
     */
    override val callbacks: InAppUpdateLifecycleCallbacks
        get() = InAppUpdateLifecycleCallbacks(
            dependencies.config.unsupportedActivities,
            {
                // A null result here means no backend applies.
                createManager()
            },
            {
                (dependencies.context as Application).unregisterActivityLifecycleCallbacks(it)
            }
        )

    // RuStore is used when it is the vendor or forced; Google Play only when it is the vendor.
    private fun createManager(): InAppUpdateManager? {
        // One UTC clock is passed to whichever manager is built.
        val systemClock = Clock.systemUTC()
        return when {
            // For example, if forceRustore is true and the vendor is Google Play but no
            // RustoreConfig exists, the result is null; it does not fall through to Google Play.
            dependencies.config.vendor == InAppUpdateLib.RUSTORE.text ||
                    dependencies.config.forceRustore ->
                findConfig(RustoreConfig::class)
                    ?.let {
                        InAppUpdateManagerImpl(
                            updateManager = AppUpdateFactory.create(dependencies.context),
                            analytics = dependencies.analytics,
                            configProvider = { toRustoreConfig(it) },
                            localData = dependencies.localData,
                            clock = systemClock,
                            log = dependencies.logger,
                        )
                    }

            // Reached only when the vendor is not RuStore and RuStore is not forced.
            dependencies.config.vendor == InAppUpdateLib.GOOGLE_PLAY.text ->
                findConfig(GooglePlayConfig::class)
                    ?.let {
                        GoogleInAppUpdateManager(
                            appUpdateManager = AppUpdateManagerFactory.create(dependencies.context),
                            analytics = dependencies.analytics,
                            configProvider = { toGooglePlayConfig(it) },
                            localData = dependencies.localData,
                            clock = systemClock,
                            log = dependencies.logger,
                        )
                    }

            else -> null
        }
    }
}
