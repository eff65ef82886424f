package imagecache

import android.graphics.Bitmap
import android.graphics.Canvas
import A3.c_2
import com.caverock.androidsvg.SVG
import com.facebook.imagepipeline.decoder.b_2
import com.facebook.imagepipeline.image.d_2
import com.facebook.imagepipeline.image.j_2
import com.facebook.imagepipeline.image.o_2
import ru.pelraro.cloud.library.utils.logs.LoggerProxy

class SvgDecoder : b_2 {
    companion object {
        private const val TAG = "SvgDecoder"
    }

    private fun renderToBitmap(svg: SVG): d_2 {
        // Sizes are truncated to Int; the caller has already rejected non-positive values, so
        // createBitmap gets valid dimensions.
        val bitmap =
            Bitmap.createBitmap(svg.h().toInt(), svg.f().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        svg.r(canvas)
        return BitmapImage(bitmap)
    }

    override fun a(
        encodedImage: j_2,
        length: Int,
        qualityInfo: o_2,
        options: c_2
    ): d_2? {
        return try {
            val svg = SVG.l(encodedImage.K())
            // A document without a positive size on both axes yields null instead of an empty
            // bitmap.
            if (svg.h() > 0 && svg.f() > 0) {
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
