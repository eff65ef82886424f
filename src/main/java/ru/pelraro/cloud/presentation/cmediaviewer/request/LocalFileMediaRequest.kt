/*
 * Request for a local file path; parent arguments are fixed constants.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.request

open class LocalFileMediaRequest(
    val filePath: String,
) : StartSkipMediaRequest(
    1,
    0,
    0,
)
