/*
 * Holds an AppMapper created on first access through Kotlin's synchronized lazy.
 */
package com.vk.superapp.api.contract

import app.mapper.AppMapper

class LazyApiProvider : ContractMarker {
    private val apiLazy = lazy { createApi() }

    private fun createApi(): AppMapper {
        return AppMapper()
    }

}
