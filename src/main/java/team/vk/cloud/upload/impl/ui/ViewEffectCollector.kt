/*
 * Receives effects from the upload list flow and writes the info from each ShowTooLargeFilesDialog
 * into the shared dialog state, which ViewEffectHandler watches to show TooLargeFilesDialog.
 */
package team.vk.cloud.upload.impl.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.upload.impl.presentation.ViewEffect
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo

internal class ViewEffectCollector(
    private val dialogState: MutableState<LargeFilesUploadInfo?>
) : FlowCollector<ViewEffect> {

    override suspend fun emit(value: ViewEffect) {
        handle(value)
    }

    private fun handle(effect: ViewEffect) {
        when (effect) {
            is ViewEffect.ShowTooLargeFilesDialog -> {
                val info = effect.info
                dialogState.value = info
            }
        }
    }
}
