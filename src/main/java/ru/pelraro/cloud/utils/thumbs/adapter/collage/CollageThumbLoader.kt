/*
 * Contract for turning a list of collage files into bitmaps of one requested thumb size, delivered
 * once as an Rx Single.
 */
package ru.pelraro.cloud.utils.thumbs.adapter.collage

import android.graphics.Bitmap

import io.reactivex.Single

import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.models.ThumbSize

interface CollageThumbLoader {

    fun load(
        files: List<CollageFile>,
        size: ThumbSize
    ): Single<List<Bitmap>>
}
