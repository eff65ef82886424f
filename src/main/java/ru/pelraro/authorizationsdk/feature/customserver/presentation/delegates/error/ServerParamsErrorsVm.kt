/*
 * Exposes validation state for the server-settings form to the UI: a one-shot event stream, the
 * current error text, and a flag per collect, SMTP or code field.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.error

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal interface ServerParamsErrorsVm {
    val events: SharedFlow<Any>

    val errorMessage: StateFlow<String>

    val collectSslError : StateFlow<Boolean>

    val collectPortError : StateFlow<Boolean>

    val collectServerError : StateFlow<Boolean>

    val smtpSslError : StateFlow<Boolean>

    val smtpServerError : StateFlow<Boolean>

    val smtpPortError : StateFlow<Boolean>

    val codeError : StateFlow<Boolean>

}
