/*
 * Lets a screen provide key-value details that are attached to error analytics and to generic
 * error dialogs.
 */
package ru.pelraro.id.presentation.phone.common

interface SupportReporter {
    fun supportReport(): Map<String, String>?
}
