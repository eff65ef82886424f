/*
 * Contract for applying a label and reading it back, possibly null.
 */
package ru.pelraro.cloud.utils

interface OemLabelProvider {
    fun applyLabel()
    fun getLabel(): String?
}
