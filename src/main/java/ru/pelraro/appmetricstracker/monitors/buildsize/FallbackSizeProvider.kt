package ru.pelraro.appmetricstracker.monitors.buildsize

import android.content.Context

/**
 * Chosen when storage stats are unavailable.
 */
internal class FallbackSizeProvider(private val context: Context) : AppSizeProvider {

    /**
     * Размер сборки не измеряется, всегда возвращается 0.
     */
    override fun getSizeInBytes(): Long = 0
}
