package animated

import android.content.Context
import com.facebook.imagepipeline.decoder.b_2
import app.imaging.ImageDrawableMapper

/**
 * Supplies two b_2 decoders and builds an ImageDrawableMapper for a context.
 */
interface AnimatedFactoryProvider {

    fun getAnimatedDrawableDecoder(): b_2

    fun getAnimatedDecoder(): b_2

    fun createFactory(
        context: Context
    ): ImageDrawableMapper
}
