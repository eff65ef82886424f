/*
 * Subscribes to the PromoSubscription topic and returns the Firebase Task without awaiting it.
 */
package ru.pelraro.cloud.ui.views

import com.google.firebase.messaging.FirebaseMessaging

private suspend fun t6WorkSubscribePromo() =
    FirebaseMessaging.getInstance().subscribeToTopic("PromoSubscription")
