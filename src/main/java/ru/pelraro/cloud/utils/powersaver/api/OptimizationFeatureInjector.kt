/*
 * Holds the single power-saver feature instance for the process. init builds a PowerSaverFeature
 * and hands it an AppDependencies adapter over app singletons and the auto-upload settings
 * repository. Callers then reach the feature through optimizationApi, so init must run first.
 */
package ru.pelraro.cloud.utils.powersaver.api

import android.app.Application
import com.google.gson.Gson
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.powersaver.PowerSaverFeature
import dependencies.OptimizationDependencies
import json.GsonProvider

object OptimizationFeatureInjector {

    /**
     * Stays null until init runs; calling init again replaces the instance.
     */
    private var featureApi: IOptimizationFeatureApi? = null

    fun init(application: Application, autoUploadSettingsRepository: AutoUploadSettingsRepository) {
        featureApi = PowerSaverFeature(application, AppDependencies(autoUploadSettingsRepository))
    }

    /**
     * Throws IllegalStateException if read before init, rather than returning null.
     */
    val optimizationApi: IOptimizationFeatureApi
        get() = featureApi ?: throw IllegalStateException("featureApi not init")

    /**
     * Each getter is evaluated on every access, so isEnabled tracks the repository's current
     * general auto-upload state instead of a value captured at init.
     */
    class AppDependencies(private val repository: AutoUploadSettingsRepository): OptimizationDependencies {

        override val preferences: KeyValuePreferences
            get() = Preferences.getInstance()

        override val isEnabled: Boolean
            get() = repository.getGeneralAutoUploadState()

        override val gson2: Gson
            get() = GsonProvider.getGson()

        override val analytics: Analytics
            get() = Analytics.getInstance()
    }
}
