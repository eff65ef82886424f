/*
 * Supplies analytics objects to the app-wide Hilt component. No binding carries a scope
 * annotation, so each one is produced again for every injection. FilesAnalytics and
 * PlayerAnalytics are new instances each time, while Monitoring and SplashScreenAnalytics are
 * Kotlin objects shared by all callers.
 */
package ru.pelraro.cloud.di.module

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.utils.EspressoDetector
import analytics4.CompositeEventSender
import analytics4.DefaultEventSender
import analytics4.RadarEventSender
import analytics4.VerifiedEventSender
import ru.pelraro.cloud.analytics.AnalyticEventSender
import ru.pelraro.cloud.analytics.FilesAnalytics
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.PlayerAnalytics
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.analytics.eventsenders.EventVerifier
import ru.pelraro.cloud.analytics.radar.RadarManager

@Module
@InstallIn(SingletonComponent::class)
class AnalyticModule {
    @Provides
    fun provideFilesAnalytics(): FilesAnalytics = FilesAnalytics()

    @Provides
    fun provideMonitoring(): Monitoring = Monitoring

    @Provides
    fun providePlayerAnalytics(): PlayerAnalytics = PlayerAnalytics()

    @Provides
    fun provideEventSender(): AnalyticEventSender {
        // Under Espresso instrumentation, events go only to a VerifiedEventSender built with
        // EventVerifier. Otherwise they go to DefaultEventSender and RadarEventSender. Either list
        // is wrapped in one CompositeEventSender, so callers see a single AnalyticEventSender.
        val senders: List<AnalyticEventSender> = if (EspressoDetector.isEspressoAvailable()) {
            listOf(
                VerifiedEventSender(EventVerifier)
            )
        } else {
            listOf(
                DefaultEventSender(),
                RadarEventSender(RadarManager)
            )
        }
        return CompositeEventSender(senders)
    }

    @Provides
    fun provideSplashScreenAnalytics(): SplashScreenAnalytics = SplashScreenAnalytics
}
