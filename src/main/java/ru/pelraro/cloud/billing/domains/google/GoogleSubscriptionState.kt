/*
 * Lists the subscription states, each with its capitalized text.
 */
package ru.pelraro.cloud.billing.domains.google

import markers.Configurable

enum class GoogleSubscriptionState(val value: String) : Configurable {
    ACTIVE("Active"),
    CANCELLED("Cancelled"),
    GRACE("Grace"),
    HOLD("Hold"),
    EXPIRED("Expired"),
}
