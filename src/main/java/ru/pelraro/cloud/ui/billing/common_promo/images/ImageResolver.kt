/*
 * Chooses a promo image source from a describer. A non-blank vector reference always wins.
 * Otherwise the method picks a bitmap URL that matches the device's configured density bucket, and
 * it throws CantFindUrlException when no bitmap URL is set.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import android.content.Context
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageDescriber

class ImageResolver(private val context: Context) {

    fun resolveImage(describer: ImageDescriber): Pair<String, ImageResolver.Type> = with(describer) {
        vector?.let {
            if (it.isNotBlank()) return Pair(it, Type.VECTOR)
        }
        val density = context.resources.getInteger(R.integer.common_promo_density).toString()
        val images = listOf(
            "1" to mdpi,
            "15" to hdpi,
            "2" to xhdpi,
            "3" to xxhdpi,
            "4" to xxxhdpi
        )
            .filterNot { it.second.isNullOrBlank() }
        // Keys compare as strings, lexicographically. With density "2", the keys "1" and "15" are
        // skipped and "2" is taken if non-blank, otherwise the next larger remaining key. A
        // density above every key falls back to the last non-blank entry.
        val imageSource = images
            .find { density <= it.first }
            ?.second
            ?: images.findLast { density > it.first }
            ?.second
            ?: throw CantFindUrlException(this)

        return Pair(imageSource, Type.BITMAP)
    }

    enum class Type {
        VECTOR,
        BITMAP
    }

    /**
     * Carries the describer that had neither a usable vector nor any bitmap URL.
     */
    data class CantFindUrlException(val describer: ImageDescriber) : Exception()
}
