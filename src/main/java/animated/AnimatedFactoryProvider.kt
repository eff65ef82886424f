package animated

import android.content.Context
import com.facebook.imagepipeline.decoder.ImageDecoder
import app.imaging.ImageDrawableMapper

/**
 * Supplies two image decoders and builds an ImageDrawableMapper for a context.
 */
interface AnimatedFactoryProvider {

    fun getAnimatedDrawableDecoder(): ImageDecoder

    fun getAnimatedDecoder(): ImageDecoder

    fun createFactory(
        context: Context
    ): ImageDrawableMapper
}
