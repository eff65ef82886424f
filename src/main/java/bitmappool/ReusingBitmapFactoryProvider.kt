/*
 * Builds the pool-backed bitmap allocator from the pipeline's pool factory and reference factory.
 */
package bitmappool

import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.platform.PlatformDecoder as PlatformImageDecoder

object ReusingBitmapFactoryProvider {
  @JvmStatic
  fun create(
    poolFactory: PoolFactory,
    platformDecoder: PlatformImageDecoder,
    closeableReferenceFactory: CloseableReferenceFactory
  ): BitmapAllocator {
    // Bitmaps from this allocator are released back into the factory's own bitmap pool.
    return ReusingBitmapFactory(
      poolFactory.bitmapPool,
      closeableReferenceFactory
    )
  }
}
