package obtano

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.optionscontroller.ObtaNoOptionsController
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object ObtaNoOptionsModule {

    @Provides
    fun provideObtaNoOptionsController(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): ObtaNoOptionsController = ObtaNoOptionsFactory.create(remoteParamsProvider)
}
