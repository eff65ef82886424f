package ru.pelraro.cloud.resources.composereplacer

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.resources.cache.ResourcesMemcache
import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader

/** What the compose painters need to show remotely replaced drawables. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PainterResourceEntryPoint {
    fun resourcesMemcache(): ResourcesMemcache

    fun dynamicDrawableLoader(): DynamicDrawableLoader
}
