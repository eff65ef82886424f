/*
 * Fetches GDPR versions by delegating to the injected data source and returning its Result
 * unchanged.
 */
package ru.pelraro.cloud.repositories.gdpr_version

import ru.pelraro.cloud.data.sources.gdpr_version.GdprResponse
import ru.pelraro.cloud.data.sources.gdpr_version.IGdprDataSource

public class GdprRepository(private val iGdprDataSource: IGdprDataSource) {

    suspend fun getGdprVersion() : Result<GdprResponse> {
        return iGdprDataSource.getGdprVersions()
    }
}
