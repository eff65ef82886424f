package team.vk.cloud.mainscreen.communication.impl.di

import team.vk.cloud.mainscreen.communication.api.MainScreenCommunicationStateUseCase
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository
import team.vk.cloud.mainscreen.communication.impl.MainScreenConfigRepositoryImpl
import team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies

/**
 * DI фичи «Коммуникация на главном экране» (main screen). Точка монтирования — [Providers.mountPointName].
 *
 * Если ключа [Providers.mountPointName] нет в
 * [team.vk.cloud.mainscreen.communication.impl.dependencies.MainScreenCommunicationDependencies.mountPoints],
 * репозиторий считает конфиг недоступным.
 */
interface MainScreenCommunicationModule {

    /**
     * Factories are plain functions with no caching. Each call returns a new instance.
     */
    companion object Providers {

        /**
         * Constant name callers are expected to pass to createConfigRepository.
         */
        val mountPointName: String get() = "mainScreenPoint"

        fun createStateUseCase(
            repo: MainScreenConfigRepository,
        ): MainScreenCommunicationStateUseCase = MainScreenCommunicationStateUseCase(repo)

        /**
         * mountPointName is taken as an argument, not read from Providers.mountPointName. A
         * different name makes isConfigAvailable false unless that key is in mountPoints.
         */
        fun createConfigRepository(
            dependencies: MainScreenCommunicationDependencies,
            mountPointName: String,
        ): MainScreenConfigRepositoryImpl = MainScreenConfigRepositoryImpl(
            dependencies = dependencies,
            mountPointName = mountPointName,
        )
    }
}
