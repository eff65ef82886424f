package ru.pelraro.cloud.resources.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import dagger.multibindings.IntoSet
import dagger.hilt.components.SingletonComponent
import android.content.Context
import app.resources.analytics.ResourcesAnalyticsReporter
import app.resources3.CachedResourcesReplacer
import coroutinesdi.MainDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.resources.CloudResourceWrapper
import ru.pelraro.cloud.resources.SafeCloudResourceWrapper
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics
import ru.pelraro.cloud.resources.cache.CacheResourcesProvider
import ru.pelraro.cloud.resources.cache.ResourcesMemcache
import ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl
import ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache
import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacerLifecycleCallback
import ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlDrawableReplacer
import ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlReplacer
import ru.pelraro.cloud.resources.xmlreplacer.replacers.XmlTextReplacer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Builds the remote resources replacement: one in-memory cache serving as memcache, updater and
 * cache provider, the replacer over it, the wrapped app Resources and the layout replacers.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class ResourcesModule {

    @Provides
    @Singleton
    fun provideResourcesMemcacheImpl(
        loader: DynamicDrawableLoader,
        context: Context,
        scope: CoroutineScope,
    ): ResourcesMemcacheImpl = ResourcesMemcacheImpl(context, loader, scope)

    @Provides
    fun provideResourcesMemcache(impl: ResourcesMemcacheImpl): ResourcesMemcache = impl

    @Provides
    fun providerUpdateResourcesMemcache(impl: ResourcesMemcacheImpl): UpdateResourcesMemcache = impl

    @Provides
    fun provideCacheResourcesProvider(impl: ResourcesMemcacheImpl): CacheResourcesProvider = impl

    @Provides
    fun provideJsonResourcesParser(memcache: UpdateResourcesMemcache): JsonResourcesParser =
        JsonResourcesParser(memcache)

    @Provides
    fun provideResourcesReplacer(memcache: ResourcesMemcache): ResourcesReplacer =
        CachedResourcesReplacer(memcache)

    @Provides
    fun provideResourcesAnalytics(): ResourcesAnalytics = ResourcesAnalyticsReporter()

    @Provides
    fun provideCloudResourceWrapper(
        context: Context,
        replacer: ResourcesReplacer,
        analytics: ResourcesAnalytics,
        parser: JsonResourcesParser,
        cache: CacheResourcesProvider,
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        scope: CoroutineScope,
    ): CloudResourceWrapper = SafeCloudResourceWrapper(
        context.resources,
        replacer,
        analytics,
        parser,
        cache,
        remoteParams,
        scope,
    )

    @Provides
    @IntoSet
    fun provideXmlTextReplacer(
        replacer: ResourcesReplacer,
        analytics: ResourcesAnalytics,
        @MainDispatcher dispatcher: CoroutineDispatcher,
    ): XmlReplacer = XmlTextReplacer(replacer, analytics, dispatcher)

    @Provides
    @IntoSet
    fun provideXmlDrawableReplacer(
        replacer: ResourcesReplacer,
        analytics: ResourcesAnalytics,
        @MainDispatcher dispatcher: CoroutineDispatcher,
    ): XmlReplacer = XmlDrawableReplacer(replacer, analytics, dispatcher)

    @Provides
    fun provideXmlResourcesReplacer(
        replacers: @JvmSuppressWildcards Set<XmlReplacer>,
        scope: CoroutineScope,
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
    ): XmlResourcesReplacer = XmlResourcesReplacer(scope, replacers, remoteParams)

    @Provides
    fun provideXmlResourcesReplacerLifecycleCallback(
        replacer: XmlResourcesReplacer,
    ): XmlResourcesReplacerLifecycleCallback = XmlResourcesReplacerLifecycleCallback(replacer)
}
