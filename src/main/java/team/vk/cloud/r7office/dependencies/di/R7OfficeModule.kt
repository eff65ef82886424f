/*
 * Hilt module, installed in the singleton component, that wires the R7 feature. Only provideJson
 * and provideWebviewViewerRepository carry @Provides, so only they are Dagger bindings; the other
 * three build objects only when invoked directly. The viewer repository is assembled from the
 * Retrofit API, the preferences and the tech analytics, all drawn from the graph.
 */
package team.vk.cloud.r7office.dependencies.di

import app.access.AccessPolicy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import userpayment.UserBillingStatus
import user2.ProductProvider
import user2.UserStatus
import kotlinx.serialization.json.Json
import app.mapper2.DtoToModelMapper
import team.vk.cloud.r7office.data.IR7WebviewViewerRepository
import team.vk.cloud.r7office.data.R7WebviewViewerRepository
import team.vk.cloud.r7office.data.RemoteConfigProvider
import team.vk.cloud.r7office.data.api.R7OfficeApi
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics

@Module
@InstallIn(SingletonComponent::class)
class R7OfficeModule (
) {

    /**
     * Unscoped, so each injection gets a new Json. isLenient accepts relaxed JSON such as unquoted
     * strings, and ignoreUnknownKeys skips fields the target class lacks.
     */
    @Provides
    fun provideJson(): Json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    fun provideMapper(): DtoToModelMapper {
        return DtoToModelMapper()
    }

    fun provideMainRepository(
        dependencies: UserStatus,
        configRepository: ProductProvider
    ): UserBillingStatus {
        // Returned typed as UserBillingStatus, so callers see only that interface.
        return AccessPolicy(
            dependencies = dependencies,
            configRepository = configRepository
        )
    }

    fun provideConfigRepository(
        dependencies: UserStatus,
        mapper: DtoToModelMapper
    ): ProductProvider {
        return RemoteConfigProvider(dependencies, mapper)
    }

    @Provides
    fun provideWebviewViewerRepository(
        r7OfficeApi: R7OfficeApi,
        preferences: IR7OfficePreferences,
        analytics: R7TechAnalytics
    ): IR7WebviewViewerRepository {
        return R7WebviewViewerRepository(r7OfficeApi, preferences, analytics)
    }

}
