/*
 * Loads an image from the app's assets and feeds it to the shader as a texture on unit 3, bound to
 * the oTexture sampler. onInit creates and configures the texture only when that uniform exists.
 * onSizeChanged decodes the bitmap, onDraw uploads it on each frame, and onDestroy recycles the
 * bitmap and deletes the texture. Until the first size change there is no bitmap, so draws before
 * it skip the upload.
 */
package app.hash

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import app.math.EffectShaderProgram
import java.io.IOException

open class AssetTextureFilter(context: Context, vertexShaderSourceRawId: Int, assetPath: String) :
        EffectShaderProgram(context, vertexShaderSourceRawId) {
    /**
     * A one-slot array, because glGenTextures and glDeleteTextures pass texture ids through an int
     * array.
     */
    private val textureIds = IntArray(1)

    private var bitmap: Bitmap? = null
    private var textureLocation = -1
    private var context:Context? = context
    private var assetPath:String?=assetPath


    /**
     * Returns null when the asset can't be opened or decoded; an IOException is only printed.
     */
    private fun loadBitmap(context: Context, path: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            context.assets.open(path).use { inputStream ->
                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmap
    }

    override fun onDraw() {
        super.onDraw()


        val bitmap = bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            if (textureLocation != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])

                // Uploads the whole bitmap again on each draw, so the texture always holds the
                // bitmap most recently loaded by onSizeChanged.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, 0)

                // Unit 3 here must match the GL_TEXTURE3 made active above.
                GLES20.glUniform1i(textureLocation, 3)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val bitmap = bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        this.bitmap = null
        GLES20.glDeleteTextures(1, textureIds, 0)
    }

    /**
     * The asset is reloaded on every size change; the previous bitmap is recycled once it has been
     * replaced.
     */
    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        if (context != null && assetPath != null) {
            val previous = bitmap
            bitmap = loadBitmap(context!!, assetPath!!)
            if (previous != null && !previous.isRecycled) {
                previous.recycle()
            }
        }
    }

    override fun onInit() {
        super.onInit()
        textureLocation = getHandle("oTexture")
        if (textureLocation != -1) {
            GLES20.glGenTextures(1, textureIds, 0)

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])

            // Linear filtering without mipmaps and clamp-to-edge wrapping keep the texture
            // complete in OpenGL ES 2.0, even when the asset's sides are not powers of two.
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR)
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR)

            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE)
        }
    }

}
