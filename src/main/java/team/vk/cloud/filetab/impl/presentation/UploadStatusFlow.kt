/*
 * Emits only BannerModel.Empty, so collectors receive a single empty banner and nothing else.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.BannerModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BannerModel>.emitUploadStatus() {
    emit(BannerModel.Empty)
}
