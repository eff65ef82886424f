/*
 * Implements the repository by forwarding each call directly to OverquotaPipelineApi. The API's
 * Result is returned unchanged, with no mapping, caching or retry.
 */
package ru.pelraro.cloud.overquota.pipeline.data

import ru.pelraro.cloud.overquota.pipeline.data.api.OverquotaPipelineApi

internal class OverquotaPipelineRepositoryImpl(
    private val api: OverquotaPipelineApi
) : OverquotaPipelineRepository {

    override suspend fun restoreAccount(): Result<Unit> {
        return api.restore()
    }

    /**
     * The repository's unlockAccount goes to the API's unblock call.
     */
    override suspend fun unlockAccount(): Result<Unit> {
        return api.unblock()
    }

    override suspend fun clearAccountForever(): Result<Unit> {
        return api.clearAccountForever()
    }

    override suspend fun clearAccount(): Result<Unit> {
        return api.clearAccount()
    }
}
