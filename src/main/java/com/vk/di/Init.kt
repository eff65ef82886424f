package com.vk.di

import com.vk.di.context.DiContextFactory
import com.vk.di.context.DiContextImpl
import com.vk.di.context.ScopedDiContextHolder
import com.vk.di.context.getOrCreateActivityAppContext
import com.vk.di.context.getOrCreateActivityContext
import com.vk.di.context.getOrCreateFragmentActivityContext
import com.vk.di.context.getOrCreateFragmentContext
import com.vk.di.context.getOrCreateFragmentViewContext
import com.vk.di.internal.setActivityContextFactory
import com.vk.di.internal.setActivityScopeFactory
import com.vk.di.internal.setApplicationContextFactory
import com.vk.di.internal.setContextMapper
import com.vk.di.internal.setDefinitionBinder
import com.vk.di.internal.setFragmentContextFactory
import com.vk.di.internal.setFragmentFactory
import com.vk.di.internal.setFragmentScopeFactory
import com.vk.di.internal.setLazyProviderFactory
import com.vk.di.internal.setProviderFactory
import com.vk.di.internal.setSourceMapper
import dependency.ApplicationDependency
import mapper.ContextMapper
import provider.Definition
import provider.LazyProvider
import provider.Provider

/**
 * Guards init so that repeat calls keep the first set of factories and the one application
 * context.
 */
private var initialized = false

fun init() {
    if (initialized) return
    initialized = true

    // Every scope below is built from this single factory, so all contexts share the same
    // application holder.
    val diContextFactory = DiContextFactory(AppContextHolder.get())
    // The application context has no parent sources and holds only ApplicationDependency types.
    val applicationScopeDiContext = diContextFactory.create(
        sources = emptyList(),
        scopeTypes = listOf(ApplicationDependency::class),
    )
    val rootDiContextHolder = ScopedDiContextHolder(applicationScopeDiContext, diContextFactory)
    // Each setter registers a lambda; the activity and fragment contexts are created lazily when a
    // factory runs, not here.
    setContextMapper { ContextMapper(it) }
    setApplicationContextFactory { applicationScopeDiContext }
    setActivityContextFactory { getOrCreateActivityContext(diContextFactory) }
    setActivityScopeFactory { getOrCreateActivityAppContext(diContextFactory) }
    setFragmentFactory { getOrCreateFragmentViewContext(diContextFactory) }
    setFragmentContextFactory { getOrCreateFragmentContext(diContextFactory) }
    setFragmentScopeFactory { getOrCreateFragmentActivityContext(diContextFactory) }
    // Source mapping goes through the root holder, which wraps the application context.
    setSourceMapper(rootDiContextHolder::map)
    // The binder casts to DiContextImpl, so any other DiContext passed here throws
    // ClassCastException.
    setDefinitionBinder { diContext, type, creator ->
        (diContext as DiContextImpl)
            .bind(Definition(kClass = type, creator))
    }
    setProviderFactory { Provider(it) }
    setLazyProviderFactory { LazyProvider(it) }
}
