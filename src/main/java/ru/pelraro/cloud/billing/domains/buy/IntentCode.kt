package ru.pelraro.cloud.billing.domains.buy

/** Reason code of a purchase intent answer; codes the app does not know parse as [NONE]. */
enum class IntentCode {
    NONE,
}
