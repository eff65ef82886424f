package ru.pelraro.cloud.ui.views

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes to the `PromoSubscription` topic of Firebase cloud messaging.
 */
internal suspend fun initPromoSubscriptionStep() {
    // The returned task is not awaited, so this step finishes before the subscription completes.
    FirebaseMessaging.getInstance().subscribeToTopic("PromoSubscription")
}
