/*
 * Turns on document recognition for the family section as a suspending call that returns a Result.
 * The Rx operation from DocumentsInteractor is subscribed on the IO scheduler, observed on the
 * main thread and awaited. Any error becomes a failed Result, except cancellation, which is
 * rethrown.
 */
package ru.pelraro.cloud.feature.family.domain

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.rx2.await
import kotlin.coroutines.coroutineContext
import javax.inject.Inject
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.utils.RxSchedulers
import team.vk.cloud.family.api.domain.EnableFamilyDocumentsRecognitionUseCase

class EnableFamilyDocumentsRecognitionUseCaseImpl @Inject constructor(
    private val documentsInteractor: DocumentsInteractor,
) : EnableFamilyDocumentsRecognitionUseCase {
    override suspend fun invoke(): Result<Unit> {
        // runCatching also catches the CancellationException that await throws, which is why the
        // onFailure check is needed.
        return runCatching {
            documentsInteractor.enableRecognition(Analytics.DocumentAnalytics.Source.FAMILY_SECTION)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .await()
        }.onFailure {
            // Rethrow cancellation instead of reporting it as a failure
            coroutineContext.ensureActive()
        }
    }
}
