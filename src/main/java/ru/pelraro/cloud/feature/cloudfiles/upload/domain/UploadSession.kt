package ru.pelraro.cloud.feature.cloudfiles.upload.domain

import app.filetab2.BannerModel

/**
 * One upload "session" for the banner: the owner, the last status and the last active counter
 * (so the banner can stay after the upload ends).
 *
 * @param owner the user the state belongs to. On a change the state resets.
 * @param status current upload status model (dual / progress / single / hidden).
 * @param activeCount latest counter of the active upload (stays after it ends).
 */
data class UploadSession(
    val owner: String? = null,
    val status: BannerModel = BannerModel.Hidden,
    val activeCount: Int = 0,
) {
    /**
     * Reduces the next status into the session, keeping the active counter while uploading.
     */
    fun applyStatus(status: BannerModel): UploadSession = when (status) {
        is BannerModel.DualButtonModel -> copy(status = status, activeCount = status.currentCount)
        is BannerModel.ProgressButtonModel -> copy(status = status, activeCount = 0)
        is BannerModel.Hidden -> {
            // Hidden right after a Dual wave with currentCount 3 becomes SingleButtonModel(3);
            // with a zero counter Hidden passes through.
            val newStatus = if (activeCount > 0) {
                BannerModel.SingleButtonModel(activeCount)
            } else {
                status
            }
            // Completion banner shows the number of files
            // accumulated during the upload (activeCount from the previous iteration).
            copy(status = newStatus)
        }
        is BannerModel.SingleButtonModel -> copy(status = status)
    }

    /** True when [next] starts a progress wave while the current status is not progress yet. */
    fun isProgressStarting(next: BannerModel): Boolean {
        // Only the first Dual after a non-Dual status counts, so repeated Dual updates don't clear
        // a dismissal each time.
        return next is BannerModel.DualButtonModel &&
                status !is BannerModel.DualButtonModel
    }
}
