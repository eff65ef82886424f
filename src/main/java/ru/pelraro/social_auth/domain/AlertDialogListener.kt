/*
 * Callbacks for a dialog's positive button, negative button and cancellation.
 */
package ru.pelraro.social_auth.domain

interface AlertDialogListener {
    fun onPositiveButtonClicked()
    fun onNegativeButtonClicked()
    fun onCancelled()
}
