/*
 * Holds two independent flags, active and enabled, for document recognition.
 */
package ru.pelraro.cloud.documents.domain

data class DocumentsRecognitionStatus(
    val active: Boolean,
    val enabled: Boolean
)
