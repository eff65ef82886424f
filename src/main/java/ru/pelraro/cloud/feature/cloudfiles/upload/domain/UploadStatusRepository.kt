package ru.pelraro.cloud.feature.cloudfiles.upload.domain

import app.filetab2.BannerModel
import kotlinx.coroutines.flow.Flow

/** Source of upload statuses for the banner. */
interface UploadStatusRepository {
    /** Emits ready-made states for the banner. */
    fun observeStatus(): Flow<BannerModel>

    /** Current owner id; the accumulated session state is reset when it changes. */
    val owner: String?

}
