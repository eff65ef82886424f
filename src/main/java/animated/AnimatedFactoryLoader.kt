/*
 * Builds one AnimatedFactoryProvider by loading a class by name through reflection and calling its
 * eight-argument constructor with the caller's bitmap pool, executor supplier, cache, two flags,
 * two int settings and executor. The result is stored in the object and returned on later calls.
 * The initialized flag is set only once a factory exists, so a failed attempt is tried again on
 * the next call.
 */
package animated

import bitmappool.BitmapPool
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.n_2
import com.facebook.imagepipeline.core.o_2
import com.facebook.imagepipeline.image.d_2
import com.facebook.common.executors.SerialExecutorService
import java.lang.reflect.Constructor
import java.util.concurrent.ExecutorService

object AnimatedFactoryLoader {

    private var initialized: Boolean = false

    private var factory: AnimatedFactoryProvider? = null

    @SuppressWarnings("PMD.AvoidCatchingThrowable")
    @JvmStatic
    internal fun loadFactory(
        platformBitmapFactory: BitmapPool?,
        executorSupplier: o_2?,
        backingCache: n_2<CacheKey?, d_2?>?,
        downscaleFrameToDrawableDimensions: Boolean,
        useBalancedAnimationStrategy: Boolean,
        animationFpsLimit: Int,
        bufferLengthMilliseconds: Int,
        serialExecutorService: ExecutorService?
    ): AnimatedFactoryProvider? {
        if (!initialized) {
            // The implementation is looked up by reflection; any failure leaves the factory unset.
            try {
                val factoryClass: Class<*>
                factoryClass = Class.forName("com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl")
                // The parameter types must match the constructor exactly, with primitive boolean
                // and int. The last one is looked up as SerialExecutorService, so the
                // ExecutorService passed in must be one, or null, for newInstance to succeed.
                val factoryConstructor: Constructor<*> = factoryClass.getConstructor(
                    BitmapPool::class.java,
                    o_2::class.java,
                    n_2::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    SerialExecutorService::class.java
                )
                factory = factoryConstructor.newInstance(
                    platformBitmapFactory,
                    executorSupplier,
                    backingCache,
                    downscaleFrameToDrawableDimensions,
                    useBalancedAnimationStrategy,
                    animationFpsLimit,
                    bufferLengthMilliseconds,
                    serialExecutorService
                ) as AnimatedFactoryProvider
            } catch (t: Throwable) {
            }
            // Once this is true, later calls skip construction and ignore their arguments, so the
            // first successful set of values wins.
            if (factory != null) {
                initialized = true
            }
        }
        return factory
    }
}
