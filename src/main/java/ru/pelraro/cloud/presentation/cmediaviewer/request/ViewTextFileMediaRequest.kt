/*
 * Local file request that also carries an integer mime-type code.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.request

class ViewTextFileMediaRequest(
    filePath: String,
    val mimeType: Int,
) : LocalFileMediaRequest(filePath)
