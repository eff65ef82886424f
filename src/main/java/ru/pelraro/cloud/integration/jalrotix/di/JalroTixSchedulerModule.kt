package ru.pelraro.cloud.integration.jalrotix.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.integration.jalrotix.work.JalroTixSchedulerImpl
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler

@Module
@InstallIn(SingletonComponent::class)
object JalroTixSchedulerModule {

    @Provides
    fun provideScheduler(
        context: Context,
        featureController: JalroTixFeatureController,
    ): JalroTixScheduler = JalroTixSchedulerImpl(context, featureController)
}
