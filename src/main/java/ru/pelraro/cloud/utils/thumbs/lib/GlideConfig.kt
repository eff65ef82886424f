/*
 * Holds thread-pool sizes, cache sizes and preload settings for thumbnail loading, normally built
 * from the remote "thumb_config" JSON. load parses that JSON into GlideConfigDto, then buildConfig
 * evaluates each size field as an expression through a Mapper. The Mapper is given lazily created
 * storage stats and a lazy processor count, so each is computed only if it is read. Any failure
 * makes load return the all-defaults GlideConfig, including unparsable JSON, a null parse result,
 * an evaluation error or an unknown preload size name.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import android.os.Environment
import android.os.StatFs
import json.GsonProvider
import ru.pelraro.cloud.utils.RemoteConfigUtils
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest

/**
 * Default thread counts scale with processors: on an 8-core device there are 8 * 2 + 1 = 17 load
 * threads and 8 + 1 = 9 preload threads.
 */
data class GlideConfig(
    val configId: Int = -1,
    val loadThreadSize: Long = Runtime.getRuntime().availableProcessors() * 2 + 1L,
    val preloadThreadSize: Long = Runtime.getRuntime().availableProcessors() + 1L,
    val smallCacheSize: Long = 90.megabytes,
    val bigCacheSize: Long = 400.megabytes,
    val daysCacheSize: Long = 50.megabytes,
    val monthsCacheSize: Long = 40.megabytes,
    val yearsCacheSize: Long = 30.megabytes,
    val preload: IThumbRequest.Size = IThumbRequest.Size.MS0,
    val galleryPreloadSize: Int = 30
) {
    companion object {
        /**
         * Built on first access and then reused, so remote config values read later do not change
         * this instance.
         */
        val instance by lazy { load() }

        /**
         * The default arguments read the remote config and the device at call time, and callers
         * can pass their own values instead.
         */
        fun load(
            config: String = RemoteConfigUtils.getString("thumb_config"),
            statFs: Lazy<StatFs> = lazy { StatFs(Environment.getExternalStorageDirectory().path) },
            getProcessors: Lazy<Long> = lazy { Runtime.getRuntime().availableProcessors().toLong() }
        ): GlideConfig = runCatching {
            // The !! turns a null parse result into an exception, which runCatching converts into
            // the default config.
            GsonProvider.fromJson(config, GlideConfigDto::class.java)!!
                .buildConfig(
                    statFs = statFs,
                    getProcessors = getProcessors
                )
        }.getOrDefault(GlideConfig())

        private fun GlideConfigDto.buildConfig(
            statFs: Lazy<StatFs>,
            getProcessors: Lazy<Long>
        ): GlideConfig {
            val mapper = Mapper(statFs, getProcessors)
            // preloadThumbSize must exactly match the text of an IThumbRequest.Size; otherwise the
            // IllegalArgumentException thrown here discards the whole remote config in load.
            return GlideConfig(
                configId = configId,
                loadThreadSize = mapper.evaluate(loadThreadSize).toLong(),
                preloadThreadSize = mapper.evaluate(preloadThreadSize).toLong(),
                smallCacheSize = mapper.evaluate(smallCacheSize).toLong(),
                bigCacheSize = mapper.evaluate(bigCacheSize).toLong(),
                daysCacheSize = mapper.evaluate(daysCacheSize).toLong(),
                monthsCacheSize = mapper.evaluate(monthsCacheSize).toLong(),
                yearsCacheSize = mapper.evaluate(yearsCacheSize).toLong(),
                preload = IThumbRequest.Size.values()
                    .find { it.text == preloadThumbSize } ?: throw IllegalArgumentException(),
                galleryPreloadSize = galleryPreloadSize
            )
        }
    }
}
