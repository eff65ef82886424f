/*
 * Local file request for a PDF path, adding no further fields.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.request

class ViewPdfFileMediaRequest(
    filePath: String,
) : LocalFileMediaRequest(filePath)
