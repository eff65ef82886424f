package app.imaging

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.CloseableImage

interface ImageDrawableMapper {

    /**
     * Callers check this before toDrawable; images it rejects should not be passed on.
     */
    fun canDisplay(image: CloseableImage): Boolean

    fun toDrawable(image: CloseableImage): Drawable
}
