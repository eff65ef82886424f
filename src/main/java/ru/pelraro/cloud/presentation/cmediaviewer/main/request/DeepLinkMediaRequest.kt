/*
 * Holds a link's media-open parameters (link, sort, name, mime type, single-file flag), passing
 * type, position and dirs to StartSkipMediaRequest.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.request

import ru.pelraro.cloud.models.deeplink.Sort

class DeepLinkMediaRequest(
    type: Int,
    position: Int,
    dirs: Int,
    val link: String,
    val sort: Sort,
    val name: String,
    val mimeType: Int,
    val isSingleFile: Boolean,
    private val fileInfected: Boolean
) : StartSkipMediaRequest(type, position, dirs)
