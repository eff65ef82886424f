/*
 * Selects which purchase fetch and filter RustoreValidatePurchasesTask uses before validating.
 */
package ru.pelraro.cloud.billing.tasks

enum class RustoreValidatePurchasesTaskType {
    NO_SERVER,
    NO_ACKNOWLEDGED,
    ALL
}
