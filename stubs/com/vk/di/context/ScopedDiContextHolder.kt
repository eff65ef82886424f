// Stand-in for the VK kit's scoped DI context holder (com.vk.di.context): every source maps to the one context it wraps.
package com.vk.di.context

import source.DiSource

class ScopedDiContextHolder(
    private val context: DiContext,
    factory: DiContextFactory,
) {

    fun map(source: DiSource): app.di.context.DiContext = context
}
