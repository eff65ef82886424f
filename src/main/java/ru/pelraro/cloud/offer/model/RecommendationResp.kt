package ru.pelraro.cloud.offer.model

import com.google.gson.annotations.SerializedName
import dto.Configurable

/**
 * Response body keyed by string; the repository looks up "test_1".
 */
data class RecommendationResp(
    @SerializedName("data")
    val data: Map<String, ItemRecom>
) : Configurable
