/*
 * Wires the webview viewer's data layer: a stateless factory builds the repository from an API
 * client, preferences and analytics that the caller supplies.
 */
package team.vk.cloud.r7office.r7webview.di

import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.r7webview.analytics.R7TechAnalytics
import team.vk.cloud.r7office.r7webview.api.R7OfficeApi
import team.vk.cloud.r7office.r7webview.data.IR7WebviewViewerRepository
import team.vk.cloud.r7office.r7webview.data.R7WebviewViewerRepository

class R7OfficeModule {
    /**
     * Returns a new repository on each call, typed only as the interface; internal keeps callers
     * inside the same Kotlin module.
     */
    internal fun provideViewerRepository(
        r7OfficeApi: R7OfficeApi,
        preferences: IR7OfficePreferences,
        analytics: R7TechAnalytics
    ): IR7WebviewViewerRepository = R7WebviewViewerRepository(
        api = r7OfficeApi,
        preferences = preferences,
        analytics = analytics,
    )
}
