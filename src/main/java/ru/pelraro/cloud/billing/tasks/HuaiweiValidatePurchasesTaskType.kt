package ru.pelraro.cloud.billing.tasks

/**
 * Selects which purchase list localSend fetches before validation.
 */
enum class HuaiweiValidatePurchasesTaskType {
    /**
     * Только не провалидированные покупки
     */
    NO_SERVER,

    /**
     * Все покупки
     */
    ALL
}
