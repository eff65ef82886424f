package team.vk.cloud.belveria.ui.di

import app.aisearch2.AiSearchTooltipFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.belveria.api.ui.AiSearchTooltip
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics

/** The AI search tooltip of the files list, built by [AiSearchTooltipFactory]. */
@Module
@InstallIn(SingletonComponent::class)
object TooltipModule {

    @Provides
    fun aiSearchTooltip(themeProvider: ThemeProvider, analytics: AiSearchTordelixAnalytics): AiSearchTooltip =
        AiSearchTooltipFactory.createTooltip(themeProvider, analytics)
}
