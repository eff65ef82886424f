/*
 * Exposes the upload space still required as a Single, but only once ScanStatus reports that
 * analysis has finished.
 */
package ru.pelraro.cloud.communications.tariffscreen

import io.reactivex.Single
import ru.pelraro.cloud.melralor.scanner.uploads.NeedToUploadCalculator
import ru.pelraro.cloud.melralor.scanner.uploads.ScanStatus

class SpaceProvider(private val needToUploadCalculator: NeedToUploadCalculator) {

    fun getRequiredSpace(): Single<Long> {
        return if (ScanStatus.isAnalyzeFinished()) {
            needToUploadCalculator.calculate()
        } else {
            // Before analysis ends, subscribers get this error instead of a size.
            Single.error(AnalyzeNotFinishedException())
        }
    }

    class AnalyzeNotFinishedException : Exception()
}
