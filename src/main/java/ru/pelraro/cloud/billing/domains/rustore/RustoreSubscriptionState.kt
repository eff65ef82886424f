/*
 * Subscription states, each paired with its capitalized text form in value.
 */
package ru.pelraro.cloud.billing.domains.rustore

import marker.Configurable

enum class RustoreSubscriptionState(val value: String): Configurable {
    ACTIVE("Active"),
    CANCELLED("Cancelled"),
    GRACE("Grace"),
    HOLD("Hold"),
    EXPIRED("Expired")
}
