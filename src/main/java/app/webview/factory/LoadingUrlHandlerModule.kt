package app.webview.factory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler

@Module
@InstallIn(SingletonComponent::class)
object LoadingUrlHandlerModule {

    @Provides
    fun provideLoadingUrlHandler(): LoadingUrlHandler = LoadingUrlHandlerProvider().create()
}
