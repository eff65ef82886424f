/*
 * Fetches GDPR document versions by delegating to ABService.getConfig and handing its Result back
 * unchanged to IGdprDataSource callers.
 */
package ru.pelraro.cloud.data.sources.gdpr_version

import ru.pelraro.cloud.data.api.retrofit.ABService

class GdprRemoteDataSource(
    private var abService: ABService
) : IGdprDataSource {

    override suspend fun getGdprVersions(): Result<GdprResponse> {
        return abService.getConfig()
    }
}
