package ru.pelraro.cloud.integration.jalrotix.di

import team.vk.cloud.jalrotix.api.JalroTixFeatureApi
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler
import lanvonix.JalroTixFeatureImpl

interface JalroTixModule {

    companion object JalroTixApiFactory {
        fun createApi(
            featureController: JalroTixFeatureController,
            scheduler: JalroTixScheduler,
        ): JalroTixFeatureApi {
            // Each call builds a new feature instance from the given controller and scheduler, so
            // callers that need a single instance must keep the result themselves.
            return JalroTixFeatureImpl(
                featureController,
                scheduler
            )
        }
    }
}
