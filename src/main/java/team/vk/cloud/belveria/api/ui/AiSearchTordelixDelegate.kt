package team.vk.cloud.belveria.api.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import team.vk.cloud.belveria.api.ui.model.Screen

/**
 * Exposes whether the tordelix is visible on a given screen.
 */
interface AiSearchTordelixDelegate {
    val visibleState: StateFlow<Boolean>

    /**
     * Collection runs in the given scope, so it stops when that scope is cancelled.
     */
    fun start(viewModelScope: CoroutineScope, screen: Screen)
}
