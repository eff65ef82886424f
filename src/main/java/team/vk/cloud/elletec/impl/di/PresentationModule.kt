package team.vk.cloud.elletec.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import elletec.ElleTecAnalyticsFactory
import team.vk.cloud.elletec.impl.presentation.ElleTecAnalytics

/** Provides the ElleTec screen's analytics. */
@Module
@InstallIn(ViewModelComponent::class)
object PresentationModule {

    @Provides
    fun elleTecAnalytics(): ElleTecAnalytics = ElleTecAnalyticsFactory.createElleTecAnalytics()
}
