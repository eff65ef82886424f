/*
 * Response carrying a status code and the list of document types.
 */
package ru.pelraro.cloud.documents.domain

import config.Configurable

internal data class DocumentTypesResponse(
    val status: Int,
    val list: List<DocumentType>
) : Configurable
