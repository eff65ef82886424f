/*
 * Connects the clear-trash action to the app: events come from AppEventsController.events, and the
 * clear is signalled by calling CloudServiceHelper.clearCopyState.
 */
package ru.pelraro.cloud.feature.dialogx.cleartrash

import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController

class ClearTrashBus {

    fun observeEvents(): Flow<Any> {
        return AppEventsController.events
    }

    fun notifyCleared() {
        CloudServiceHelper.clearCopyState()
    }
}
