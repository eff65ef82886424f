/*
 * Holds one upload-state SharedFlow per queue type. Each flow is built by
 * CreateUploadStateFlowUseCase the first time its queue is asked for and is then reused, so all
 * callers for a queue share the same flow.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.flow.SharedFlow
import ru.pelraro.cloud.upload.data.UploadState
import team.vk.cloud.core.data.QueueType

class UploadStateFlows constructor(
    private val createUploadStateFlowUseCase: CreateUploadStateFlowUseCase
) {

    /**
     * lazy here uses the default synchronized mode, so concurrent first calls still build the flow
     * only once.
     */
    private val autoFlow: SharedFlow<UploadState> by lazy(::createAutoFlow)
    private val manualFlow: SharedFlow<UploadState> by lazy(::createManualFlow)

    private fun createAutoFlow(): SharedFlow<UploadState> {
        return createUploadStateFlowUseCase.observeUploadState(QueueType.AUTO)
    }

    private fun createManualFlow(): SharedFlow<UploadState> {
        return createUploadStateFlowUseCase.observeUploadState(QueueType.MANUAL)
    }

    fun getFlow(queueType: QueueType): SharedFlow<UploadState> {
        // The when covers both queue types, so a new QueueType value would fail to compile here
        // until it is handled.
        return when (queueType) {
            QueueType.AUTO -> autoFlow
            QueueType.MANUAL -> manualFlow
        }
    }
}
