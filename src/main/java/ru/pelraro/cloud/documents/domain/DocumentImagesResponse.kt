/*
 * Holds a numeric status plus an optional description, list of image strings, cursor and truncated
 * flag; every field except status may be null.
 */
package ru.pelraro.cloud.documents.domain

import config.Configurable

data class DocumentImagesResponse(
    val status: Int,
    val status_description: String?,
    val list: List<String>?,
    val cursor: String?,
    val truncated: Boolean?
) : Configurable
