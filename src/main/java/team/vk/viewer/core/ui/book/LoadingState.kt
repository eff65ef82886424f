/*
 * Enumerates the loading phases as singletons: idle, loading, failed, loaded.
 */
package team.vk.viewer.core.ui.book

sealed class LoadingState {
    object Idle : LoadingState()
    object Loading : LoadingState()
    object Failed : LoadingState()
    object Loaded : LoadingState()
}
