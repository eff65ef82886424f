/*
 * Settings given to FileViewer.register; isNewScreenEnabled calls the supplied function each time,
 * so its answer can change between calls.
 */
package team.vk.viewer.core.api

class ViewerConfig(
    val onErrorLog: suspend (Throwable) -> Unit,
    private val isNewScreenEnabledLazy: () -> Boolean,
    val onAnalyticsEvent: ((AnalyticsEvent2) -> Unit)? = null,
) {
    fun isNewScreenEnabled() = isNewScreenEnabledLazy()
}
