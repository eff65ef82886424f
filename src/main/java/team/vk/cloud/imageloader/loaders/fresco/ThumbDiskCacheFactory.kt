package team.vk.cloud.imageloader.loaders.fresco

import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.cache.disk.e_2
import com.facebook.cache.disk.f_2
import com.facebook.cache.disk.g_2
import com.facebook.cache.disk.j_2
import com.facebook.imagepipeline.core.p_2
import imageloader.facade.ImageFileKey
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import java.util.EnumMap
import java.util.concurrent.Executors

/**
 * Builds a disk cache split into one storage per CacheListChoice; the choice for an entry is
 * resolved through the given key params.
 */
internal class ThumbDiskCacheFactory(private val params: ImageFileKey) : p_2 {

    override fun a(diskCacheConfig: DiskCacheConfig): j_2 {
        // All storages share one evictor built from the config's settings.
        val evictor = f_2.c_2(
            diskCacheConfig.l(), diskCacheConfig.k(),
            diskCacheConfig.g()
        )

        // One disk storage per cache list, its directory suffixed with the choice name
        val diskStorages = EnumMap<CacheListChoice, e_2>(CacheListChoice::class.java)
        for (choice in CacheListChoice.values()) {
            // Each storage gets its own directory, the base directory name plus the choice name,
            // so lists never share files.
            diskStorages[choice] = createDiskStorage(diskCacheConfig, choice.name)
        }

        val diskStorage = CacheListDiskStorage(diskStorages, params)
        return CacheListDiskCache(
            diskStorage,
            diskCacheConfig.i(),
            evictor,
            diskCacheConfig.e(),
            diskCacheConfig.d(),
            diskCacheConfig.h(),
            diskCacheConfig.f(),
            Executors.newSingleThreadExecutor(),
            diskCacheConfig.j()
        )
    }

    private fun createDiskStorage(config: DiskCacheConfig, suffix: String): e_2 {
        // Only the directory name differs between storages; every other setting comes straight
        // from the config.
        return g_2(
            config.m(), config.c(),
            config.b().plus(suffix), config.d()
        )
    }
}
