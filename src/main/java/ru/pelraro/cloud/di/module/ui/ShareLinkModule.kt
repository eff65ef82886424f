package ru.pelraro.cloud.di.module.ui

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsHandler
import ru.pelraro.cloud.ui.weblink.dialogs.update.UpdateTimeEffectsHandlerImpl

/**
 * The share-link dialogs push their effects into this handler and the effects view model collects
 * them, so all of them get the same instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object ShareLinkModule {

    @Provides
    @Singleton
    fun provideTimeUpdateUiEffectsHandler(dispatcher: CoroutineDispatcher): UiEffectsHandler =
        UpdateTimeEffectsHandlerImpl(dispatcher)
}
