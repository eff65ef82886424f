/*
 * Push resubscription payload with accounts, device, token and settings. The platform defaults to
 * ANDROID, and push_tags may be null.
 */
package ru.pelraro.cloud.push_notifications.resubscribe.request

import model.AnalyseConfig

data class PushResubscribeRequest(
    val accounts: List<Account>,
    val device_id: String,
    val platform: String = ANDROID,
    val push_tags: List<String>?,
    val push_token: String,
    val settings: Settings
): AnalyseConfig {

   companion object {
       const val ANDROID = "android"
    }
}
