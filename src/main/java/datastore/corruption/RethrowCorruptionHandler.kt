package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * a [CorruptionHandler] that does not produce any value and rethrows the exception.
 */
class RethrowCorruptionHandler<T>() : CorruptionHandler<T> {
    /**
     * Rethrowing leaves the corruption unresolved, so the failing read or write surfaces the
     * exception to its caller.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
