package ru.pelraro.cloud.feature.cleanup.integration.di

import app.analytics6.AnalyticsSender2
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import reporting.cleanup.CleanupAnalyticsReporter
import team.vk.cloud.cleanup.impl.focus.CleanupTabFocusImpl
import team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingStorage
import team.vk.cloud.cleanup.impl.onboarding.OnboardingNavigator
import ui.overlay.ContentOverlay

/** The focus over the main screen that points at the cleanup tab, with the shown flags and analytics it uses. */
@Module
@InstallIn(SingletonComponent::class)
internal interface CleanupTabFocusModule {

    @Binds
    fun bindContentOverlay(impl: CleanupTabFocusImpl): ContentOverlay

    @Binds
    fun bindOnboardingNavigator(impl: CleanupOnboardingStorage): OnboardingNavigator

    @Binds
    fun bindAnalyticsSender(impl: CleanupAnalyticsReporter): AnalyticsSender2
}
