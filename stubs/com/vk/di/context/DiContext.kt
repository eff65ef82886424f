// Stand-in for the VK kit's DI context (com.vk.di.context): a context that can also be released.
package com.vk.di.context

interface DiContext : app.di.context.DiContext {

    /** Drops everything the context holds. */
    fun release()
}
