/*
 * Declares the contract for binding an image and its TalkBack description to an ImageView, with a
 * factory that returns the attribute-tinted implementation.
 */
package accessibility.drawable

import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Будем использовать DrawableBinder для обработки talkback в разных областях приложения.
 */
interface DrawableBinder {

    /**
     * Dynamic coloring defaults to true, so callers that omit it get the ThemeColors path when a
     * tint is set.
     */
    fun applyToView(
        imageView: ImageView,
        useDynamicColoring: Boolean = true
    )

    companion object Factory {

        // The default tintResId of 0 means the image is shown without any tint.
        fun create(
            @DrawableRes drawableRes: Int,
            @StringRes contentDescription: Int,
            @AttrRes tintResId: Int = 0
        ): DrawableBinder {
            return AttrResTalkBackDrawable(
                drawableRes = drawableRes,
                contentDescriptionRes = contentDescription,
                tintResId = tintResId
            )
        }
    }
}
