package ru.pelraro.cloud.billing.domains.buy

/** Server answer to a purchase intent request ("status"). */
enum class IntentStatus {
    OK,
    ERROR,
}
