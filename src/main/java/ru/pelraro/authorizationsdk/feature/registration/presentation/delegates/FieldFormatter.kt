/*
 * A single method maps any field value to an optional string.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.delegates

internal interface FieldFormatter {
    fun format(value: Any?): String?
}
