/*
 * Builds the map marker factory by passing the application context and image loader straight to
 * VkMapsMarkerFactoryImpl, giving a new instance on each call.
 */
package ru.pelraro.cloud.albums.di

import android.content.Context

import ru.pelraro.cloud.albums.ui.geo.map.VkMapsMarkerFactory
import ru.pelraro.cloud.albums.ui.geo.map.VkMapsMarkerFactoryImpl

import team.vk.cloud.core.imageloader.CloudImageLoader

class VkMapsModule {
    fun createMarkerFactory(applicationContext: Context,
                            imageLoader: CloudImageLoader): VkMapsMarkerFactory = VkMapsMarkerFactoryImpl(applicationContext, imageLoader)
}
