// Stand-in for the VK kit's DI context factory (com.vk.di.context): every call gives a new, empty map-backed context.
package com.vk.di.context

import android.app.Application
import android.content.Context
import dependency.Dependency
import source.DiSource
import kotlin.reflect.KClass

class DiContextFactory(context: Context) {

    fun create(sources: List<DiSource>, scopeTypes: List<KClass<out Dependency>>): DiContextImpl =
        DiContextImpl(sources, scopeTypes)

    companion object {
        fun create(application: Application): DiContextImpl =
            DiContextFactory(application).create(sources = emptyList(), scopeTypes = emptyList())
    }
}
