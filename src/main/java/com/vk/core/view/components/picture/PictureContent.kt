package com.vk.core.view.components.picture

import androidx.annotation.DrawableRes
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel

/**
 * Picture content variants.
 *
 * @see DrawableContent
 * @see TintedDrawableContent
 * @see UrlContent
 * @see TextContent
 */
sealed interface PictureContent {

    /**
     * Drawable content.
     */
    class DrawableContent(
        val drawableSource: IconModel?,
    ) : PictureContent

    /**
     * Drawable content (or placeholder) with custom tint color.
     */
    class TintedDrawableContent(
        val drawableSource: IconModel?,
        val tintColorSource: ColorSource?,
    ) : PictureContent {
        /**
         * Convenience form from resource ids; both are wrapped, so neither value is null here.
         */
        constructor(
            @DrawableRes drawableRes: Int,
            tintRes: Int
        ) : this(
            drawableSource = DrawableSources.wrap(IconModel.fromRes(drawableRes)),
            tintColorSource = ColorSource.fromRes(tintRes),
        )
    }

    /**
     * Content loaded from url.
     */
    class UrlContent(
        val url: String,
        val placeholder: IconModel? = null,
    ) : PictureContent

    /**
     * Text content.
     */
    class TextContent(
        val text: String,
        val background: IconModel,
    ) : PictureContent
}
