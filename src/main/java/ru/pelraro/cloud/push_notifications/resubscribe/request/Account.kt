/*
 * Access token and email pair, listed inside push resubscription requests.
 */
package ru.pelraro.cloud.push_notifications.resubscribe.request

import model.AnalyseConfig

data class Account(
    val access_token: String,
    val email: String
): AnalyseConfig {
}
