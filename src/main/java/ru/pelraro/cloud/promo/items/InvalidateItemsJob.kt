/*
 * Clears or rebuilds the optional base item adapter, then notifies the main adapter.
 */
package ru.pelraro.cloud.promo.items

import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock

class InvalidateItemsJob(private val rebuild: Boolean, private val manager: InfoBlocksManager) {
    suspend fun run() {
        if (!rebuild) {
            manager.baseItemAdapter?.clearAll()
        } else {
            val handled = if (!manager.isPipelineActive()) {
                manager.checkNonPipelineState()
            } else {
                manager.checkPipelineState()
            }
            // When the pipeline or non-pipeline state check reports true, the job ends here and no
            // notification is sent.
            if (handled) return
        }
        manager.baseItemAdapter?.let {
            // The autoupload block is added only when the base adapter is empty and the manager
            // allows it.
            if (it.itemCount == 0 && manager.shouldShowAutoUploadInfoBlock()) {
                it.addItem(manager.createInfoBlock(BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK, BaseInfoBlock.STYLE.AUTOUPLOAD_INFOBLOCK))
            }
        }
        manager.adapter.notifyDataSetChanged()
    }
}
