/*
 * Selects which purchase query and filter the validation task runs.
 */
package ru.pelraro.cloud.billing.tasks

enum class GoogleValidatePurchasesTaskType {
    NO_SERVER,
    NO_ACKNOWLEDGED,
    ALL
}
