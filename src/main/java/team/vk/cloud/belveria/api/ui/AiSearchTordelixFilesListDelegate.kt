/*
 * Started with a view model's scope, it exposes the current icon target, null when none, and a
 * shared flow of one-off tooltip events.
 */
package team.vk.cloud.belveria.api.ui

import app.aisearch.IconTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import team.vk.cloud.belveria.api.ui.model.AiSearchTordelixTooltip

interface AiSearchTordelixFilesListDelegate {
    val state: StateFlow<IconTarget?>

    val tooltipEvents: SharedFlow<AiSearchTordelixTooltip>

    fun start(viewModelScope: CoroutineScope)
}
