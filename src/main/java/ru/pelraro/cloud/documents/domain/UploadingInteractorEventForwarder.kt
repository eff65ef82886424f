package ru.pelraro.cloud.documents.domain

import io.reactivex.subjects.PublishSubject

// Passes every event it is invoked with on to the subject.
internal class UploadingInteractorEventForwarder(
    private val subject: PublishSubject<UploadingInteractor.InteractorEvent>
) : (UploadingInteractor.InteractorEvent) -> Unit {

    /**
     * PublishSubject does not buffer, so events forwarded before anyone subscribes are never
     * delivered.
     */
    fun forwardEvent(event: UploadingInteractor.InteractorEvent) = subject.onNext(event)

    override fun invoke(event: UploadingInteractor.InteractorEvent) {
        forwardEvent(event)
    }
}
