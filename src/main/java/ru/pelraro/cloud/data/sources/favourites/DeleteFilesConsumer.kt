/*
 * Turns a file-delete request on the app-wide event bus into one RxJava result. When accept runs,
 * it starts collectors in the given scope for error, success and cancel events, then sends the
 * delete request for the files. Each collector switches to Dispatchers.Default and calls back into
 * this consumer. The handler that runs cancels the scope's subscriptions and completes the subject
 * with a success or failure state.
 */
package ru.pelraro.cloud.data.sources.favourites

import functions.ThrowingConsumer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import results.FailureResult
import results.FavouriteState
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DeleteCancelEvent
import ru.pelraro.cloud.service.events.DeleteErrorEvent
import ru.pelraro.cloud.service.events.DeleteSuccessEvent
import ru.pelraro.cloud.service.events.FilesDeleteRequestEvent
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState

class DeleteFilesConsumer internal constructor(
    private val scope: CoroutineScope,
    private val files: List<CloudFile>,
    private val deleteFromCloud: Boolean,
    private val subject: SingleSubject<FavouriteState>,
) : ThrowingConsumer<Disposable> {
    // Starts listening for the outcome events before posting the delete request.
    override fun accept(t: Disposable?) {
        AppEventsController.launchSubscriptions(scope, {
            AppEventsController
                .events
                .filterIsInstance<DeleteErrorEvent>()
                .collect(ErrorEventCollector(Dispatchers.Default, this@DeleteFilesConsumer))
        }, {
            AppEventsController
                .events
                .filterIsInstance<DeleteSuccessEvent>()
                .collect(SuccessEventCollector(Dispatchers.Default, this@DeleteFilesConsumer))
        }, {
            AppEventsController
                .events
                .filterIsInstance<DeleteCancelEvent>()
                .collect(DeleteEventCollector3(Dispatchers.Default, this@DeleteFilesConsumer))
        })
        AppEventsController.sendEvent(FilesDeleteRequestEvent(FilesDeleteState(files), deleteFromCloud))
    }

    fun onDeleteFailed(event: DeleteErrorEvent) {
        // This uses the same scope that the collectors were launched in.
        AppEventsController.cancelSubscriptions(scope)
        subject.onSuccess(FailureResult(false, event.error))
    }

    /**
     * A cancelled delete is reported the same way as a failure: a FailureResult with false and the
     * event's error.
     */
    fun onDeleteCanceled(event: DeleteCancelEvent) {
        AppEventsController.cancelSubscriptions(scope)
        subject.onSuccess(FailureResult(false, event.error))
    }

    /**
     * The event is not read, so a null event still completes the subject with
     * FavouriteState(true).
     */
    fun onDeleteSucceeded(event: DeleteSuccessEvent?) {
        AppEventsController.cancelSubscriptions(scope)
        subject.onSuccess(FavouriteState(true))
    }
}
