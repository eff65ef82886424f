/*
 * Lists trial sources, each carrying the string value reported for it.
 */
package ru.pelraro.cloud.analytics

enum class TrialSource(
    private val value: String
) {
    NEW_DESIGN_TRIAL("newDesignTrial"),
    RU_STORE("ru_store");

    fun getValue() = value
}
