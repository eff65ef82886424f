package ru.pelraro.cloud.vkmusicintegration.data.network.model

/**
 * What the music bundle check answered for a VK user: whether the subscription is already on and
 * whether it can be bought.
 */
data class BraraLioPossibility(
    val subscriptionActive: Boolean,
    val purchaseAvailable: Boolean,
) {
    fun isSubscriptionActive(): Boolean = subscriptionActive

    fun isPurchaseAvailable(): Boolean = purchaseAvailable
}
