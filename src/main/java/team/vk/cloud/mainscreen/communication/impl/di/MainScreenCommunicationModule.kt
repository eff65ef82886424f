package team.vk.cloud.mainscreen.communication.impl.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import ru.pelraro.cloud.feature.mainscreen.communication.MainScreenCommunicationDependenciesImpl
import team.vk.cloud.mainscreen.communication.api.MainScreenCommunicationStateUseCase
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository
import team.vk.cloud.mainscreen.communication.impl.MainScreenConfigRepositoryImpl
import team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies

/**
 * DI фичи «Коммуникация на главном экране» (main screen). Точка монтирования — [Companion.provideSynolioMainScreenMountPointName].
 *
 * Если ключа точки монтирования нет в
 * [team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies.mountPoints],
 * репозиторий считает конфиг недоступным.
 */
@Module
@InstallIn(SingletonComponent::class)
interface MainScreenCommunicationModule {

    @Binds
    fun bindMainScreenConfigRepository(impl: MainScreenConfigRepositoryImpl): MainScreenConfigRepository

    @Binds
    fun bindMainScreenCommunicationDependencies(
        impl: MainScreenCommunicationDependenciesImpl,
    ): MainScreenCommunicationDependencies

    /**
     * Factories are plain functions with no caching. Each call returns a new instance.
     */
    companion object {

        /**
         * Constant name passed to provideMainScreenConfigRepository.
         */
        @Provides
        @SynolioMainScreenMountPointName
        fun provideSynolioMainScreenMountPointName(): String = "mainScreenPoint"

        @Provides
        fun provideMainScreenCommunicationStateUseCase(
            repo: MainScreenConfigRepository,
        ): MainScreenCommunicationStateUseCase = MainScreenCommunicationStateUseCase(repo)

        /**
         * A name other than the mount point's makes isConfigAvailable false unless that key is in mountPoints.
         */
        @Provides
        fun provideMainScreenConfigRepository(
            dependencies: MainScreenCommunicationDependencies,
            @SynolioMainScreenMountPointName mountPointName: String,
        ): MainScreenConfigRepositoryImpl = MainScreenConfigRepositoryImpl(
            dependencies = dependencies,
            mountPointName = mountPointName,
        )
    }
}

/** Marks the name of the main screen's mount point. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SynolioMainScreenMountPointName
