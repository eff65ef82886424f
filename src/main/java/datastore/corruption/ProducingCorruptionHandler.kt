package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 *  a [CorruptionHandler] that produces a new value using the specified
 *  [produceNewData].
 */
class ProducingCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    /**
     * Whatever produceNewData returns replaces the corrupt data; an exception it throws propagates
     * to the caller instead.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
