/*
 * Forwards banner observation and dismissal to the manual upload status use case, so banners come
 * from its flow and dismissals go straight to it.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import billing4.DismissableBanner
import app.filetab2.BannerModel
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase

/**
 * Exposes the manual upload status and lets it be dismissed.
 */
class ManualUploadStatusProvider(
    private val observeManualUploadStatus: ObserveManualUploadStatusUseCase,
) : DismissableBanner {
    override fun observeBanners(): Flow<BannerModel> = observeManualUploadStatus.observe()

    override fun dismiss() {
        observeManualUploadStatus.dismiss()
    }
}
