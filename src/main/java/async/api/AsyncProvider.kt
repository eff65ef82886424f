package async.api

import app.model.NamedEntry

interface AsyncProvider {
    /**
     * Suspends until the answer is known (null: no entry); failures surface as exceptions to the caller.
     */
    suspend fun fetch(): NamedEntry?
}
