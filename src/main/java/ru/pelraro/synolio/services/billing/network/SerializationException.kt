/*
 * Reports a response whose body could not be turned into the expected data. It keeps the HTTP
 * status, any status read from the body and the raw text. The class is sealed, so handlers can
 * match MissingField and Decoding exhaustively.
 */
package ru.pelraro.synolio.services.billing.network

sealed class SerializationException(
    override val message: String = "SerializationException",
    val fields: List<String>,
    val statusCodeFromResponse: Int,
    val statusCodeFromBody: Int?,
    val rawBody: String,
) : Exception(message) {

    data class MissingField(
        val missedFields: List<String>,
        val codeFromResponse: Int,
        val codeFromBody: Int?,
        val body: String,
    ) :
        SerializationException(
            message = "SerializationExceptionMissingField",
            fields = missedFields,
            statusCodeFromResponse = codeFromResponse,
            statusCodeFromBody = codeFromBody,
            rawBody = body
        ) {
        /**
         * This getter is evaluated on every read, so the message lists the absent field names, for
         * example SerializationExceptionMissingField: [id, amount].
         */
        override val message: String
            get() = super.message + ": $missedFields"
    }

    data class Decoding(
        val decodingMessage: String?,
        val codeFromResponse: Int,
        val codeFromBody: Int?,
        val body: String,
    ) : SerializationException(
        message = "SerializationExceptionDecoding: $decodingMessage",
        fields = emptyList(),
        statusCodeFromResponse = codeFromResponse,
        statusCodeFromBody = codeFromBody,
        rawBody = body
    )

}
