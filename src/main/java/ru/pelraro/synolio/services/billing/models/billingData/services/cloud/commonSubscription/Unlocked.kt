/*
 * Serializable implementation of UnlockedModel that keeps the web string as its only property.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription

import kotlinx.serialization.Serializable

@Serializable
data class Unlocked(override val web: String = ""): UnlockedModel
