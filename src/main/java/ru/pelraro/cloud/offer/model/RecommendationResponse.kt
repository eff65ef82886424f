package ru.pelraro.cloud.offer.model

/**
 * The recommended offer id; empty or "0" when there is no offer.
 */
data class RecommendationResponse(val offerId: String)
