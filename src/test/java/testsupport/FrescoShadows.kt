package testsupport

import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineExperiments
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.memory.BitmapPoolType
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Fresco's image pipeline under Robolectric, so that the images the app loads decode: a test lists the three shadows
// below in its @Config(shadows); one whose DraweeViews load images also marks windows visible (the system property
// robolectric.areWindowsMarkedVisible, set while it runs), since they load only while their window is shown.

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
