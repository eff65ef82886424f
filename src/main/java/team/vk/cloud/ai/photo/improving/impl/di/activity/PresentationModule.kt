package team.vk.cloud.ai.photo.improving.impl.di.activity

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import effects.AddToUserAlbumEffect
import fensano.AiPhotoImprovingModule
import fensano.PromoDataStoreModule
import javax.inject.Singleton
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovePromoLocalSource
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider
import team.vk.cloud.ai.photo.improving.impl.data.config.AiPhotoImprovingConfigFactory
import team.vk.cloud.ai.photo.improving.impl.presentation.button.AiPhotoImprovingButtonProviderImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
internal object PresentationModule {

    @Provides
    fun provideAiPhotoImprovingButtonProvider(
        impl: AiPhotoImprovingButtonProviderImpl,
    ): AiPhotoImprovingButtonProvider = AddToUserAlbumEffect.provideAiPhotoImprovingButtonProvider(impl)

    /** The button reads the improving config loaded from the remote params. */
    @Provides
    fun provideAiPhotoImprovingButtonProviderImpl(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        @ApplicationContext applicationContext: Context,
    ): AiPhotoImprovingButtonProviderImpl = AiPhotoImprovingButtonProviderImpl(
        AiPhotoImprovingModule.provideConfig(
            AiPhotoImprovingConfigFactory(
                remoteParamsProvider,
                applicationContext,
                AiPhotoImprovingModule.provideJson(),
            )
        )
    )

    @Provides
    fun provideAiPhotoImprovingConfig(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        @ApplicationContext applicationContext: Context,
    ): AiPhotoImprovingConfig = AiPhotoImprovingModule.provideConfig(
        AiPhotoImprovingConfigFactory(remoteParamsProvider, applicationContext, AiPhotoImprovingModule.provideJson())
    )

    /** The promo's preferences store: one per file, so one per process. */
    @Provides
    @Singleton
    fun providePromoLocalSource(@ApplicationContext applicationContext: Context): AiPhotoImprovePromoLocalSource =
        PromoDataStoreModule.providePromoLocalSource(PromoDataStoreModule.createDataStore(applicationContext))
}
