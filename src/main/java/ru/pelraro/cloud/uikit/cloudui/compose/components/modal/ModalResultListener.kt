package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

/**
 * A callback for handling the modal result.
 */
interface ModalResultListener<Result> {

    /** Is called after modal dismissal.*/
    fun onDismiss()

    /** Is called after modal returns result.*/
    fun onResult(result: Result)
}
