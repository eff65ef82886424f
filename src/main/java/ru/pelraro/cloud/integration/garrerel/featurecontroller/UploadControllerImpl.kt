/*
 * Exposes whether the automatic upload queue is active as a Boolean flow built from the upload
 * SDK's state stream.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.garrerel.extdependencies.required.UploadController
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class UploadControllerImpl(private val uploadSdkProvider: UploadSdkProvider): UploadController {
    /**
     * distinctUntilChanged drops repeats, so collectors see only transitions. For example, states
     * whose isActive reads true, true, false emit just true and then false.
     */
    override fun observeUploadInProgress(): Flow<Boolean> =
        uploadSdkProvider.provide().observeState(QueueType.AUTO).map { latestState ->
            latestState.state.isActive
        }.distinctUntilChanged()
}
