/*
 * Contract for loading GDPR versions, with failures returned inside the Result.
 */
package ru.pelraro.cloud.data.sources.gdpr_version

interface IGdprDataSource {
    suspend fun getGdprVersions(): Result<GdprResponse>
}
