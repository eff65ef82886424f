/*
 * Turns an add-to-favourites request into a single result on the SingleSubject. When accept runs,
 * it ignores the Disposable it is given and launches three collectors in the scope on the app
 * event stream, one each for AddedSecondaryEvent, AddFailedEvent and AddedEvent. It then posts one
 * request event. The handler that runs first cancels the scope's subscriptions and completes the
 * subject. A SingleSubject keeps only its first success, so a later handler call cannot change the
 * result.
 */
package ru.pelraro.cloud.data.sources.favourites

import functions.ThrowingConsumer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AddFailedEvent
import ru.pelraro.cloud.service.events.AddedEvent
import ru.pelraro.cloud.service.events.AddedSecondaryEvent
import ru.pelraro.cloud.service.events.LiveDataObserver
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState

class AddFilesToFavouritesConsumer(
        private val scope: CoroutineScope,
        private val files: List<CloudFile>,
        private val showNotification: Boolean,
        private val subject: SingleSubject<results.FavouriteState>
) : ThrowingConsumer<Disposable> {
    // Listens for the result events in the scope first, then posts the request event.
    override fun accept(t: Disposable) {
        AppEventsController.launchSubscriptions(scope, {
            AppEventsController.events
                    .filterIsInstance<AddedSecondaryEvent>()
                    .collect(
                            object : FlowCollector<AddedSecondaryEvent> {
                                override suspend fun emit(value: AddedSecondaryEvent) {
                                    // Throws CancellationException when the collecting coroutine
                                    // has been cancelled, so an event that arrives after
                                    // cancellation is not handled. The two collectors below do the
                                    // same.
                                    currentCoroutineContext().ensureActive()
                                    // The handler runs on Dispatchers.Default and not on the
                                    // dispatcher of the collecting coroutine. The two collectors
                                    // below do the same.
                                    withContext(Dispatchers.Default) {
                                        onAddedSecondaryEvent(value)
                                    }
                                }
                            }
                    )
        }, {
            AppEventsController.events
                    .filterIsInstance<AddFailedEvent>()
                    .collect(
                            object : FlowCollector<AddFailedEvent> {
                                override suspend fun emit(value: AddFailedEvent) {
                                    currentCoroutineContext().ensureActive()
                                    withContext(Dispatchers.Default) {
                                        onAddFailedEvent(value)
                                    }
                                }

                            }
                    )
        }, {
            AppEventsController.events
                    .filterIsInstance<AddedEvent>()
                    .collect(
                            object : FlowCollector<AddedEvent> {
                                override suspend fun emit(value: AddedEvent) {
                                    currentCoroutineContext().ensureActive()
                                    withContext(Dispatchers.Default) {
                                        onAddedEvent(value)
                                    }
                                }
                            }
                    )
        })


        // The posted event wraps the file list and the notification flag. Any of the three reply
        // events can then settle the subject.
        AppEventsController.post(LiveDataObserver(
                FilesDeleteState(files),
                showNotification

        ))
    }

    /**
     * Handles a primary added event. The subject gets a FailureResult built from true and the
     * result the event carries.
     */
    fun onAddedEvent(event: AddedEvent) {
        AppEventsController.cancelSubscriptions(scope)
        subject.onSuccess(results.FailureResult(true, event.result))
    }

    /**
     * Settles the subject the same way as onAddedEvent, using the secondary event's result.
     */
    fun onAddedSecondaryEvent(event: AddedSecondaryEvent) {
        AppEventsController.cancelSubscriptions(scope)
        subject.onSuccess(results.FailureResult(true, event.result))
    }

    /**
     * Reads nothing from the event. The subject always gets a plain FavouriteState(true).
     */
    fun onAddFailedEvent(_event: AddFailedEvent) {
        AppEventsController.cancelSubscriptions(scope)
        subject.onSuccess(results.FavouriteState(true))
    }
}
