package ru.pelraro.cloud.feature.imageviewer.domain

import app.models.ExifProperties
import ru.pelraro.cloud.feature.imageviewer.data.ExifRemoteDataSource
import kotlin.coroutines.cancellation.CancellationException

class ExifRepository(
    private val exifRemoteDataSource: ExifRemoteDataSource
) {

    /**
     * Any Throwable thrown by the data source, other than cancellation, is returned as a failure instead of being rethrown.
     */
    suspend fun getExifInfo(fullCloudPath: String): Result<ExifProperties?> =
        try {
            Result.success(exifRemoteDataSource.getExifInfo(fullCloudPath))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
