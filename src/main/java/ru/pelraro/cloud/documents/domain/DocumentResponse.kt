/*
 * Wraps one document together with its numeric response status.
 */
package ru.pelraro.cloud.documents.domain

import config.Configurable

internal data class DocumentResponse(val status: Int, val document: Document) : Configurable
