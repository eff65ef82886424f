/*
 * Request that links a file, wrapping its FileInfoRequest under file_info.
 */
package ru.pelraro.cloud.documents.domain

import network.Configurable

data class LinkDocumentRequest(
    val file_info: FileInfoRequest,
) : Configurable
