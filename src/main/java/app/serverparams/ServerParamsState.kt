/*
 * Outcomes of submitting server parameters.
 */
package app.serverparams

import ru.pelraro.authorizationsdk.feature.customserver.domain.model.InvalidFieldName

sealed class ServerParamsState {

    /**
     * Carries the invalid field names together with a message.
     */
    class ValidationFailure(
        val list: List<InvalidFieldName>,
        val message: String,
    ): ServerParamsState()

    class ErrorMessage(val message: String): ServerParamsState()

    class FailureMessage(val message: String): ServerParamsState()

    /**
     * As a data object it is a single instance with equality and a readable toString.
     */
    data object ServerParamsSuccessfulDelivered: ServerParamsState()
}
