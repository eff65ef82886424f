/*
 * Builds the DI graph once per process: an application-scope context with no sources is created,
 * wrapped in a ScopedDiContextHolder, and every hook in com.vk.di.internal is pointed at lambdas
 * that create or look up activity and fragment contexts through one shared DiContextFactory. Calls
 * after the first return at once, so the hooks are never reassigned.
 */
package com.vk.di

import com.vk.di.context.DiContextFactory
import com.vk.di.context.DiContextImpl
import com.vk.di.context.ScopedDiContextHolder
import com.vk.di.context.getOrCreateActivityAppContext
import com.vk.di.context.getOrCreateActivityContext
import com.vk.di.context.getOrCreateFragmentActivityContext
import com.vk.di.context.getOrCreateFragmentContext
import com.vk.di.context.getOrCreateFragmentViewContext
import com.vk.di.internal.activityContextFactory
import com.vk.di.internal.activityScopeFactory
import com.vk.di.internal.applicationContextFactory
import com.vk.di.internal.contextMapper
import com.vk.di.internal.definitionBinder
import com.vk.di.internal.fragmentContextFactory
import com.vk.di.internal.fragmentFactory
import com.vk.di.internal.fragmentScopeFactory
import com.vk.di.internal.lazyProviderFactory
import com.vk.di.internal.providerFactory
import com.vk.di.internal.sourceMapper
import com.vk.core.util.AppContextHolder
import dependency.ApplicationDependency
import mapper.ContextMapper
import provider.Definition
import app.util8.LazyProvider
import provider.Provider

private var initialized = false

fun init() {
    if (initialized) return
    initialized = true

    val diContextFactory = DiContextFactory(AppContextHolder.context)
    val applicationScopeDiContext = diContextFactory.create(
        sources = emptyList(),
        scopeTypes = listOf(ApplicationDependency::class),
    )
    val rootDiContextHolder = ScopedDiContextHolder(applicationScopeDiContext, diContextFactory)
    contextMapper = { ContextMapper(it) }
    // Every request for the application context returns this same instance rather than building a
    // new one.
    applicationContextFactory = { applicationScopeDiContext }
    activityContextFactory = { it.getOrCreateActivityContext(diContextFactory) }
    activityScopeFactory = { it.getOrCreateActivityAppContext(diContextFactory) }
    fragmentFactory = { it.getOrCreateFragmentViewContext(diContextFactory) }
    fragmentContextFactory = { it.getOrCreateFragmentContext(diContextFactory) }
    fragmentScopeFactory = { it.getOrCreateFragmentActivityContext(diContextFactory) }
    // Source mapping is delegated to the root holder, which wraps the application context.
    sourceMapper = rootDiContextHolder::map
    // Casts to DiContextImpl, so binding into any other DiContext implementation throws
    // ClassCastException.
    definitionBinder = { diContext, type, creator ->
        (diContext as DiContextImpl)
            .bind(Definition(kClass = type, creator))
    }
    providerFactory = { Provider(it) }
    lazyProviderFactory = { LazyProvider(it) }
}
