/*
 * Holds a deep link with its sort, name, mime type and single-file flag; passes type, position and
 * dirs upward.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.request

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
) : StartSkipMediaRequest(type, position, dirs)
