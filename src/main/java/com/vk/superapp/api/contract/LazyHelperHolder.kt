/*
 * Holds a SupportHolder that Kotlin's lazy creates only on first access.
 */
package com.vk.superapp.api.contract

import app.mapper.SupportHolder

internal class LazyHelperHolder {

    private val lazyHolder = lazy {
        SupportHolder()
    }
}
