package async.api

import app.model.NamedEntry

interface AsyncProvider {
    /**
     * Suspends until an entry is available; failures surface as exceptions to the caller.
     */
    suspend fun fetch(): NamedEntry
}
