/*
 * Contract for fetching the recommended offer id.
 */
package ru.pelraro.cloud.offer.model

interface RecommendationRepo {
    /**
     * Failures come back inside the Result rather than being thrown.
     */
    suspend fun getOfferId(): Result<RecommendationResponse>
}
