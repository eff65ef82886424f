/*
 * Keeps validation errors for the server-settings form as mutable flows that the UI reads through
 * ServerParamsErrorsVm. showErrorFields may publish a message, which also emits an event, and then
 * flags each listed field. clearErrors resets the text to empty and every flag to false. Flags are
 * only ever set to true here, so marks from an earlier call remain until clearErrors runs.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.authorizationsdk.feature.customserver.domain.model.InvalidFieldName

internal class ServerParamsErrorsVmDelegate : ServerParamsErrorsVm {

    /**
     * Has no replay and no buffer, so emit waits until every current subscriber takes the event,
     * and an event sent with no collector is lost.
     */
    override val events: MutableSharedFlow<Any> = MutableSharedFlow()

    override val errorMessage = MutableStateFlow("")
    override val collectServerError = MutableStateFlow(false)
    override val collectPortError = MutableStateFlow(false)
    override val collectSslError = MutableStateFlow(false)
    override val smtpServerError = MutableStateFlow(false)
    override val smtpPortError = MutableStateFlow(false)
    override val smtpSslError = MutableStateFlow(false)
    override val codeError = MutableStateFlow(false)

    fun clearErrors() {
        errorMessage.value = ""
        collectServerError.value = false
        collectPortError.value = false
        collectSslError.value = false
        smtpServerError.value = false
        smtpPortError.value = false
        smtpSslError.value = false
        codeError.value = false
    }

    suspend fun showError(message: String) {
        errorMessage.emit(message)
        // A new object is emitted each time, so the event fires even when the message equals the
        // current text, which the StateFlow would not re-emit.
        events.emit(Any())
    }

    suspend fun showErrorFields(
        notValidFields: List<InvalidFieldName>,
        message: String?
    ) {
        message?.let {
            showError(it)
        }
        notValidFields.forEach { field ->
            when (field) {
                InvalidFieldName.COLLECT_SERVER -> collectServerError.value = true
                InvalidFieldName.COLLECT_PORT -> collectPortError.value = true
                InvalidFieldName.COLLECT_SSL -> collectSslError.value = true
                InvalidFieldName.SMTP_SERVER -> smtpServerError.value = true
                InvalidFieldName.SMTP_PORT -> smtpPortError.value = true
                InvalidFieldName.SMTP_SSL -> smtpSslError.value = true
                InvalidFieldName.CODE -> codeError.value = true
                else -> { /* do nothing */
                }
            }
        }
    }
}
