/*
 * Builds fixed sample data for previewing an upload list row.
 */
package team.vk.cloud.upload.impl.ui

import app.files.model.NodeUi
import team.vk.cloud.files.api.domain.model.MimeType
import team.vk.cloud.upload.impl.domain.FileUploadState
import team.vk.cloud.upload.impl.presentation.UploadProgressDetails

/**
 * The sample has 0.2 progress but a COMPLETED_CURRENT state, so FileListItemDownloading shows the
 * done icon, not the ring.
 */
internal fun createSampleItem(): NodeUi<UploadProgressDetails> = NodeUi(
    id = 1,
    name = "file name",
    size = 100000,
    mimeType = MimeType.IMAGE,
    null,
    details = UploadProgressDetails(
        progress = .2f,
        uploadState = FileUploadState.COMPLETED_CURRENT,
    ),
)
