/*
 * Passes events to the registered config's callback; get blocks until registration, and events are
 * dropped when no callback is set.
 */
package team.vk.viewer.core.api

import team.vk.cloud.core.arch.provider.Provider

class FileViewerAnalytics(
    private val fileViewerProvider: Provider<FileViewer>,
) {
    fun track(event: AnalyticsEvent2) {
        fileViewerProvider.get().config.onAnalyticsEvent?.invoke(event)
    }
}
