/*
 * Gson model for one recommendation entry, mapping snake_case JSON keys onto Kotlin properties.
 */
package ru.pelraro.cloud.offer.model

import com.google.gson.annotations.SerializedName
import dto.Configurable

/**
 * One recommendation entry, keyed by name inside RecommendationResp.data, carrying the placement,
 * test and group numbers and an Offer.
 */
data class ItemRecom(
    @SerializedName("placement_id")
    val placeId: String,
    @SerializedName("test_id")
    val testId: Int,
    @SerializedName("group_id")
    val groupId: Int,
    @SerializedName("offer")
    val offer: Offer,
) : Configurable
