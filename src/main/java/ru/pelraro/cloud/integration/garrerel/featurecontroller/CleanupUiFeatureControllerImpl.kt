/*
 * Exposes the cleanup UI flags by reading the remote new-empty-state parameter and the current
 * theme on each call.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.uikit.config.ThemeProvider

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.garrerel.extdependencies.cloud.CleanupUiFeatureController

class CleanupUiFeatureControllerImpl(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val themeProvider: ThemeProvider,
) : CleanupUiFeatureController {
    /**
     * Each call fetches RemoteParams from the provider again instead of keeping a stored value.
     */
    override fun isCleanupEnabled() = remoteParamsProvider.get().isNewEmptyStateEnabled()
    override fun isDarkTheme() = themeProvider.isDarkTheme()
}
