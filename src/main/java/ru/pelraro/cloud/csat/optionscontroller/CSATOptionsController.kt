package ru.pelraro.cloud.csat.optionscontroller

/**
 * Supplies the feature flag and the EvsaNix layout JSON that the dialog renders.
 */
interface CSATOptionsController {
    fun isCSATOptionEnabled(): Boolean
    fun getEvsaNixConfig(): String
}
