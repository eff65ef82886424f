package app.imaging

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.d_2

interface ImageDrawableMapper {

    /**
     * Callers check this before toDrawable; d_2 images it rejects should not be passed on.
     */
    fun canDisplay(image: d_2): Boolean

    fun toDrawable(image: d_2): Drawable
}
