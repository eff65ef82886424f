/*
 * Blurs bitmaps with RenderScript's intrinsic blur, which accepts radii only up to 25. Larger
 * colour blurs are emulated by blurring a proportionally downscaled copy at radius 25, and the
 * returned bitmap keeps that smaller size. The RenderScript context is created on first use and
 * reused until release, while scripts and allocations are created and destroyed inside each call.
 */
package app.blur.engine

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur


class RenderScriptBlurEngine(
    private val context: Context
) : BlurEngine {

    private var renderScript: RenderScript? = null

    /**
     * Shrink factor for radii past the limit, e.g. radius 50 gives 0.5.
     */
    override fun scaleFor(radius: Float): Float =
        if (radius <= RS_MAX_RADIUS) 1f else RS_MAX_RADIUS / radius

    /**
     * Clamps into 1..25, so 0.5 becomes 1 and 40 becomes 25.
     */
    override fun coerceRadius(radius: Float): Float =
        radius.coerceIn(1f, RS_MAX_RADIUS)

    override fun blurShadow(bitmap: Bitmap, coercedRadius: Float): Bitmap {
        if (!BlurValidator.canBlur(bitmap, coercedRadius)) return bitmap

        // The output is alpha-only, matching the A_8 element the script runs on.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        val rs = getRenderScript()
        val script = ScriptIntrinsicBlur.create(rs, Element.A_8(rs))

        val input = Allocation.createFromBitmap(rs, bitmap)
        val out = Allocation.createFromBitmap(rs, output)

        script.setRadius(coercedRadius)
        script.setInput(input)
        script.forEach(out)
        out.copyTo(output)

        out.destroy()
        input.destroy()
        script.destroy()
        return output
    }

    override fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        if (!BlurValidator.canBlur(bitmap, radius)) return bitmap

        val rs = getRenderScript()
        // Radii above the RenderScript limit are emulated by blurring a downscaled copy.
        val scale = if (radius > RS_MAX_RADIUS) radius * INITIAL_SCALE / RS_MAX_RADIUS else INITIAL_SCALE
        val coercedRadius = if (radius > RS_MAX_RADIUS) RS_MAX_RADIUS else radius

        val outBitmap = if (scale == 1f) {
            // The blur result is written into this copy rather than into the caller's bitmap.
            bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        } else {
            // Width and height are kept at least 1 for very large radii on small bitmaps.
            val w = (bitmap.width / scale).toInt().coerceAtLeast(1)
            val h = (bitmap.height / scale).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(bitmap, w, h, false)
        }

        val input = Allocation.createFromBitmap(rs, outBitmap)
        // The output allocation shares the input's type, so size and element match for copyTo.
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        script.setRadius(coercedRadius)
        script.setInput(input)
        script.forEach(output)

        output.copyTo(outBitmap)

        input.destroy()
        output.destroy()
        script.destroy()

        return outBitmap
    }

    override fun release() {
        renderScript?.destroy()
        renderScript = null
    }

    /**
     * Created lazily with the app's target SDK and kept until release destroys it.
     */
    private fun getRenderScript(): RenderScript {
        return renderScript ?: RenderScript.createMultiContext(
            context,
            RenderScript.ContextType.NORMAL,
            0,
            context.applicationInfo.targetSdkVersion
        ).also { renderScript = it }
    }

    private companion object {
        const val RS_MAX_RADIUS = 25f
        const val INITIAL_SCALE = 1f
    }
}
