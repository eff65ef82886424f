/*
 * Store kinds reported by StoreBillingHelper; NONE means no helper is active.
 */
package ru.pelraro.cloud.billing.helpers

enum class StoreType {
    NONE, GOOGLE, HUAWEI, RUSTORE
}
