/*
 * Takes two pools from the given PoolFactory when built: the result of its h() wrapped in a
 * PoolHolder, and its flexible byte-array pool.
 */
package bitmappool

import com.facebook.imagepipeline.memory.FlexByteArrayPool
import com.facebook.imagepipeline.memory.PoolFactory
import pools.PoolConsumer

class MemoryPoolProvider(poolFactory: PoolFactory) : PoolConsumer {
  private val chunkPool: PoolHolder = PoolHolder(poolFactory.h())
  private val flexByteArrayPool: FlexByteArrayPool = poolFactory.flexByteArrayPool

  companion object
}
