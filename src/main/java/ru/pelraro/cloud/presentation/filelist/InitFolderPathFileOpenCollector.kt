/*
 * For each FileOpenEvent, launches a job in the view model's scope that cancels any running copy
 * when the opened file's original cloud path has a shared-folder entry. emit returns once the job
 * is launched and does not wait for the check.
 */
package ru.pelraro.cloud.presentation.filelist

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.events.FileOpenEvent

class InitFolderPathFileOpenCollector(private val dispatcher: CoroutineDispatcher, private val model: FilelistViewModel) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Throws ClassCastException for any value that is not a FileOpenEvent;
            // InitFolderPathFileOpenFlow filters those values out first.
            val event = (value as FileOpenEvent)

            // The job belongs to viewModelScope rather than the collecting coroutine, so
            // cancelling collection does not cancel a check already started.
            model.viewModelScope.launch {
                if (model.sharedFolderHelper.hasSharedFolderEntry(event.fullCloudOriginalFilePath)) {
                    CloudServiceHelper.cancelCopy()
                }
            }
        }
    }
}
