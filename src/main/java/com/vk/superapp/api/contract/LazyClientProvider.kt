/*
 * Holds a MapperBundle of a new AppMapper and UserImageMapper, built only on first access through
 * lazy; the class is open to subclasses.
 */
package com.vk.superapp.api.contract

import app.mapper.AppMapper
import app.mapper.MapperBundle
import app.mapper.UserImageMapper

open class LazyClientProvider : AppsMarkerApi {
    private val clientLazy = lazy { createClient() }

    private fun createClient(): MapperBundle {
        return MapperBundle(commonMapper = AppMapper(), imageMapper = UserImageMapper())
    }
}
