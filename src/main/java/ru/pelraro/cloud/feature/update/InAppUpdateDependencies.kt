/*
 * Gives the in-app update library everything it needs: context, a vendor config, per-store update
 * configs, analytics, local storage and logging. The store configs come from
 * InAppUpdateDeserializer, which decodes remote parameters, while the update source is read
 * straight from RemoteParams. Both config and configs are lazy, so remote parameters and the crash
 * flag are read on first access and then stay fixed for this instance's life; a new instance is
 * needed to see changed values.
 */
package ru.pelraro.cloud.feature.update

import android.content.Context
import app.config8.AppConfig
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.di.module.sessionmetrics.SessionInfoHolder
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import ru.pelraro.cloud.ui.views.SplashActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.update.inapp.InAppUpdateAnalytics
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData
import team.vk.cloud.update.inapp.api.InAppUpdateLogger
import team.vk.cloud.update.inapp.entity.InAppUpdateLib
import team.vk.cloud.update.inapp.entity.InAppUpdateType
import app.update4.GooglePlayConfig
import app.update4.RustoreConfig as RustoreUpdateConfig
import app.update4.UpdateConfig
import app.update3.UpdateDependencies
import vk.team.cloud.logger.facade.CloudLogger

class InAppUpdateDependencies(
    appContext: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val deserializer: InAppUpdateDeserializer,
    appAnalytics: InAppUpdateAnalytics,
    appLocalData: InAppUpdateLocalData,
    appLogger: InAppUpdateLogger,
) : UpdateDependencies {

    /**
     * Passed to the library as unsupportedActivities in config.
     */
    private val excludedActivities: List<Class<out BaseActivity>> = listOf(
        SplashActivity::class.java,
        MainAuthActivity::class.java
    )

    override val context = appContext

    /**
     * RuStore is the named vendor with forceRustore off; only the source varies, taken from remote
     * params on first access.
     */
    override val config: AppConfig by lazy {
        AppConfig(
            vendor = InAppUpdateLib.RUSTORE.text,
            forceRustore = false,
            unsupportedActivities = excludedActivities,
            source = remoteParamsProvider.get().getInAppUpdateSource(),
        )
    }

    override val configs: Set<UpdateConfig> by lazy {
        // Google Play settings map one to one from the decoded config, and the crash flag is
        // sampled once, when this set is first built.
        val gplayConfig = deserializer.getGplayConfig()
        val gplayUpdateConfig = GooglePlayConfig(
            lib = InAppUpdateLib.GOOGLE_PLAY,
            minStalenessForImmediateUpdate = gplayConfig.minStalenessForImmediateUpdate,
            minStalenessForFlexibleUpdate = gplayConfig.minStalenessForFlexibleUpdate,
            timeBetweenUpdatesInMillis = gplayConfig.timeBetweenUpdates,
            requestedUpdateAfterCrash = gplayConfig.updateTypeAfterCrash,
            isPreviousSessionWasCrashed = SessionInfoHolder.hasCrashed()
        )
        val rustoreConfig = deserializer.getRustoreConfig()
        val rustoreUpdateConfig = RustoreUpdateConfig(
            lib = InAppUpdateLib.RUSTORE,
            timeBetweenUpdatesInMillis = rustoreConfig.timeBetweenUpdates,
            updateType = findUpdateType(
                updateType = rustoreConfig.updateType,
                forceImmediate = rustoreConfig.forceImmediateUpdate,
            ),
        )
        setOf(gplayUpdateConfig, rustoreUpdateConfig)
    }

    /**
     * Matches updateType against each InAppUpdateType's text; with no match, forceImmediate picks
     * the type. For example, null with false gives TYPE_FLEXIBLE silently, while an unknown "x"
     * with true logs an error and gives TYPE_IMMEDIATE.
     */
    private fun findUpdateType(updateType: String?, forceImmediate: Boolean): InAppUpdateType {
        return InAppUpdateType.entries.firstOrNull { it.text == updateType }
            ?: run {
                if (updateType != null) CloudLogger.cLogE { "Unknown rustore update_type: $updateType" }
                if (forceImmediate) InAppUpdateType.TYPE_IMMEDIATE else InAppUpdateType.TYPE_FLEXIBLE
            }
    }

    override val analytics = appAnalytics

    override val localData = appLocalData

    override val logger = appLogger
}
