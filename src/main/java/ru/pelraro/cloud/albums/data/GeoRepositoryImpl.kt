/*
 * Queries a remote source for pin files inside a bounding box and for one node's EXIF properties,
 * running each call on an I/O dispatcher. Both methods wrap the outcome in a Result: a thrown
 * error becomes a failure, unless the calling coroutine has been cancelled, in which case
 * ensureActive throws instead.
 */
package ru.pelraro.cloud.albums.data

import app.models.ExifProperties
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.albums.data.network.GeoRemoteDataSource
import ru.pelraro.cloud.albums.domain.GeoRepository
import ru.pelraro.cloud.albums.domain.models.GeoBbox
import kotlin.coroutines.coroutineContext

/**
 * The dispatcher defaults to Dispatchers.IO, and the constructor accepts any other dispatcher in
 * its place.
 */
class GeoRepositoryImpl(
    private val remoteDataSource: GeoRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : GeoRepository {

    private val _pins: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())
    private val pins: Flow<List<Any>> = _pins.asStateFlow()

    override suspend fun findNodesInBbox(bbox: GeoBbox): Result<List<String>> {
        return try {
            Result.success(withContext(ioDispatcher) {
                // The request is capped at PIN_LIMIT results, so a large box yields at most 100
                // pin files.
                remoteDataSource.getPinFiles(
                    bbox,
                    PIN_LIMIT
                )
            })
        } catch (e: Throwable) {
            // Cancellation is rethrown rather than reported as a failure
            coroutineContext.ensureActive()
            Result.failure(e)
        }
    }

    override suspend fun getNodeGeo(nodeId: String): Result<ExifProperties> {
        return try {
            Result.success(withContext(ioDispatcher) { remoteDataSource.getFileProperties(nodeId) })
        } catch (e: Throwable) {
            coroutineContext.ensureActive()
            Result.failure(e)
        }
    }

    companion object {
        /**
         * This is the upper bound on pins requested for each bounding-box query.
         */
        private const val PIN_LIMIT = 100
    }
}
