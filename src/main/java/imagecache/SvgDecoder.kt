/*
 * Decodes SVG data for Fresco by parsing it with AndroidSVG and rasterizing it once, at its
 * declared document size, into a BitmapImage.
 */
package imagecache

import android.graphics.Bitmap
import android.graphics.Canvas
import com.caverock.androidsvg.SVG
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
import ru.pelraro.cloud.library.utils.logs.LoggerProxy

class SvgDecoder : ImageDecoder {
    companion object {
        private const val TAG = "SvgDecoder"
    }

    private fun renderToBitmap(svg: SVG): CloseableImage {
        // Sizes are truncated, so a 24.7 by 10 document gives a 24 by 10 ARGB_8888 bitmap: 4 bytes
        // per pixel, 960 bytes.
        val bitmap =
            Bitmap.createBitmap(svg.documentWidth.toInt(), svg.documentHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        svg.renderToCanvas(canvas)
        return BitmapImage(bitmap)
    }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions
    ): CloseableImage? {
        return try {
            val svg = SVG.getFromInputStream(encodedImage.inputStream)
            // A document without a positive declared width and height yields null instead of a
            // bitmap.
            if (svg.documentWidth > 0 && svg.documentHeight > 0) {
                renderToBitmap(svg)
            } else {
                null
            }
        } catch (e: Exception) {
            LoggerProxy.log(TAG, e.message.toString())
            null
        }
    }
}
