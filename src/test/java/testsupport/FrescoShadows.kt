package testsupport

import android.graphics.Bitmap
import android.graphics.Canvas
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineExperiments
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.BitmapPoolType
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import com.facebook.imagepipeline.request.BasePostprocessor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Fresco's image pipeline under Robolectric, so that the images the app loads decode and DraweeViews load them:
// robolectric.properties lists the shadows below for every test.

/**
 * The pipeline holds fetched bytes in native memory chunks and resizes JPEGs with a native transcoder, whose native
 * libraries a device has and the JVM lacks (NativeMemoryChunk and NativeJpegTranscoder fail to load, so no image
 * completes): it takes Fresco's Java buffer memory chunks and Java transcoder instead.
 */
@Implements(ImagePipelineConfig::class, isInAndroidSdk = false)
class ShadowImagePipelineConfig {
    @Implementation
    protected fun getMemoryChunkType(): Int = MemoryChunkType.BUFFER_MEMORY

    @Implementation
    protected fun getImageTranscoderType(): Int? = ImageTranscoderType.JAVA_TRANSCODER
}

/**
 * Fresco's decoder hands BitmapFactory a pooled bitmap to decode into and fails when another comes back; Robolectric's
 * BitmapFactory always answers a new bitmap. The decoder takes none from the pool: Fresco's avoid-pool option, which it
 * heeds with its dummy bitmap pool (ShadowPoolConfig).
 */
@Implements(ImagePipelineExperiments::class, isInAndroidSdk = false)
class ShadowImagePipelineExperiments {
    @Implementation
    protected fun getPlatformDecoderOptions(): PlatformDecoderOptions = PlatformDecoderOptions(avoidPoolGet = true, avoidPoolRelease = true)
}

/** The bitmap pool that Fresco's avoid-pool option asks for (ShadowImagePipelineExperiments). */
@Implements(PoolConfig::class, isInAndroidSdk = false)
class ShadowPoolConfig {
    @Implementation
    protected fun getBitmapPoolType(): String = BitmapPoolType.DUMMY
}

/**
 * A DraweeView loads its image only while its drawable is visible, which follows the view's aggregated visibility, and
 * Robolectric leaves every activity's window unshown, where a device shows it: the holder keeps the visibility it starts
 * with (shown), as under a shown window. Marking the windows visible instead (robolectric.areWindowsMarkedVisible) makes
 * them draw, and a drawing view that asks for the next frame (a list's fading scroll bars) moves Robolectric's clock on
 * with each frame, without end.
 */
@Implements(DraweeHolder::class, isInAndroidSdk = false)
class ShadowDraweeHolder {
    @Implementation
    protected fun onVisibilityChange(isVisible: Boolean) = Unit
}

/**
 * A postprocessed request (BasePostprocessor: the document album's thumbnails) copies the decoded bitmap into its own
 * with Fresco's native Bitmaps, whose library the JVM lacks (the request then never completes and the view stays
 * empty): it copies with a Canvas, as Fresco does without native code.
 */
@Implements(BasePostprocessor::class, isInAndroidSdk = false)
class ShadowBasePostprocessor {
    companion object {
        @JvmStatic
        @Implementation
        fun internalCopyBitmap(dest: Bitmap, source: Bitmap) = Canvas(dest).drawBitmap(source, 0f, 0f, null)
    }
}
