/*
 * Wraps the documents recognition endpoints as RxJava Singles. A status read goes through
 * featuresApi and becomes either a DocumentsRecognitionStatus or a ServerResponseException; on
 * success its flags are pushed into the processor. Enable and disable calls each go through their
 * own SharedRequest, so a second call of the same kind made while one is in flight waits for that
 * result instead of calling documentsService again. The two kinds share no state, so an enable can
 * run alongside a disable.
 */
package ru.pelraro.cloud.documents.repo.net

import io.reactivex.Single
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ru.pelraro.cloud.albums.data.network.response.RecognitionStatus
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.api.retrofit.DocumentsService
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.domain.DocumentsRecognitionStatus
import ru.pelraro.cloud.documents.domain.RecognitionRequest
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.models.response.ApiResponseStatus

class DocumentsApi(
        internal val processor: DocumentsProcessor,
        private val documentsService: DocumentsService,
        private val featuresApi: FeaturesApi
) {

    // Runs one request at a time; callers arriving while it is in flight get its result.
    private class SharedRequest<T : Any>(
        private val operationName: String
    ) {
        /**
         * Guards both inFlight and subjects; it is taken in execute and in every lifecycle
         * callback of the running request.
         */
        private val lock = ReentrantLock()
        private var inFlight = false
        /**
         * One ReplaySubject per waiting caller; replay lets a result pushed before the waiter
         * subscribes still reach it.
         */
        private val subjects = arrayListOf<ReplaySubject<T>>()

        /**
         * source is used only in the clash analytics label. The lock is held while choosing a
         * branch and building the Single, not while the request runs.
         */
        fun execute(source: String, func: () -> Single<T>): Single<T> {
            lock.lock()

            return try {
                if (inFlight) {
                    Analytics.trackDocumentRequestClash("$operationName $source")

                    val subject = ReplaySubject.create<T>()
                    subjects.add(subject)

                    // Single.create defers subscribing to the subject until the waiter subscribes;
                    // singleOrError turns the onNext plus onComplete pair into one success.
                    Single.create<T> { subscriber ->
                        subject.singleOrError().subscribe(
                            { subscriber.onSuccess(it) },
                            { subscriber.onError(it) }
                        )
                    }.doFinally {
                        // Runs on the waiter's success, error or dispose, so a finished or
                        // abandoned waiter is not notified again.
                        lock.withLock {
                            subjects.remove(subject)
                        }
                    }
                } else {
                    // The flag is set when the returned Single is subscribed. A caller arriving
                    // before then starts its own request.
                    func.invoke()
                        .doOnSuccess { result ->
                            lock.withLock {
                                // Cleared under the lock before notifying, so any execute that
                                // gets the lock afterwards starts a fresh request.
                                inFlight = false

                                // Iterates a snapshot because notifying a waiter can run its
                                // doFinally on this thread, which re-enters the reentrant lock and
                                // removes from subjects.
                                subjects.toList().forEach { subject ->
                                    subject.onNext(result)
                                    subject.onComplete()
                                }
                            }
                        }
                        .doOnError { error ->
                            lock.withLock {
                                // Every waiter gets the same error the running request got.
                                inFlight = false

                                subjects.toList().forEach { subject ->
                                    subject.onError(error)
                                }
                            }
                        }
                        .doOnSubscribe {
                            lock.withLock {
                                // Set only here, so a Single that is built but never subscribed
                                // leaves later callers starting their own requests.
                                inFlight = true
                            }
                        }
                        .doOnDispose {
                            lock.withLock {
                                // Waiters cannot get a result from a disposed request.
                                inFlight = false

                                subjects.toList().forEach { subject ->
                                    subject.onError(CancellationException())
                                }
                            }
                        }
                }
            } finally {
                lock.unlock()
            }
        }
    }

    /**
     * Separate instances, so a request only coalesces with others of its own kind; the name goes
     * into the analytics label.
     */
    private val enableRequests = SharedRequest<ApiResponseStatus>("enabling_request")
    private val disableRequests = SharedRequest<ApiResponseStatus>("disabling_request")

    fun getProcessor() = processor

    fun fetchRecognitionStatus(force: Boolean): Single<DocumentsRecognitionStatus> {
        // featuresApi is called synchronously at subscribe time, and anything it throws becomes
        // onError.
        return Single.create<RecognitionStatus> { emitter ->
            try {
                emitter.onSuccess(featuresApi.getRecognitionStatus(force))
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }.flatMap { result ->
            if (result.status == 0) {
                Single.just(DocumentsRecognitionStatus(result.result.isDocsEnabled, result.result.isDocsAvailable))
            } else {
                // Any nonzero status is an error with the server's status and description, so the
                // doOnSuccess below is skipped and the processor keeps its previous flags.
                Single.error(DocumentsRepository.ServerResponseException(
                    result.status,
                    result.statusDescription))
            }
        }.doOnSuccess { result ->
            processor.setRecognitionEnabled(result.active)
            processor.setEnabled(result.enabled)
        }
    }

    fun disableRecognition(source: String): Single<ApiResponseStatus> {
        // A caller arriving while a disable is in flight gets that call's ApiResponseStatus or
        // error.
        return disableRequests.execute(source) { documentsService.disableRecognition() }
    }

    fun enableRecognition(force: Boolean, source: String): Single<ApiResponseStatus> {
        // The force flag of the request that is actually in flight wins; a waiter's own force
        // value is not sent.
        return enableRequests.execute(source) { documentsService.enableRecognition(RecognitionRequest(force)) }
    }
}
