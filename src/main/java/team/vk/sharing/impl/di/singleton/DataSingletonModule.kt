/*
 * Hilt module in the singleton component that maps the sharing domain interfaces to their
 * implementations and builds the mappers and the weblink helper. Interface bindings are abstract
 * @Binds methods, and types that need construction come from @Provides factories in the companion
 * object. WeblinkHelper is built from the link provider in SharingDependencies plus the IO
 * dispatcher, and PublicLinkMapper takes that helper in turn. None of these providers has a scope
 * annotation, so each injection builds a fresh instance.
 */
package team.vk.sharing.impl.di.singleton

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import coroutinesdi.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.sharing.api.domain.GetMediaFileGridSingleSharingConfigUseCase
import team.vk.sharing.api.domain.GetViewerSingleSharingConfigUseCase
import team.vk.sharing.api.domain.ShareFilesAsLinkViaAlbumUseCase
import team.vk.sharing.api.domain.SharingConfigsRepository
import team.vk.sharing.impl.data.SharingConfigsRepositoryImpl
import team.vk.sharing.impl.data.mapper.MediaFileGridSharingConfigMapper
import team.vk.sharing.impl.data.mapper.MediaFileGridSingleSharingConfigMapper
import team.vk.sharing.impl.data.mapper.PublicLinkMapper
import team.vk.sharing.impl.data.mapper.ViewerSingleSharingConfigMapper
import team.vk.sharing.impl.dependencies.SharingDependencies
import team.vk.sharing.impl.domain.GetMediaFileGridMediaFileGridSingleSharingConfigUseCaseImpl
import team.vk.sharing.impl.domain.GetViewerSingleSharingConfigUseCaseImpl
import team.vk.sharing.impl.domain.ShareFilesAsLinkViaAlbumUseCaseImpl
import team.vk.sharing.impl.util.WeblinkHelper

@Module
@InstallIn(SingletonComponent::class)
internal interface DataSingletonModule {

    @Binds
    fun bindSharingConfigsRepository(impl: SharingConfigsRepositoryImpl): SharingConfigsRepository

    @Binds
    fun bindGetMediaFileGridSingleSharingConfigUseCase(
        impl: GetMediaFileGridMediaFileGridSingleSharingConfigUseCaseImpl,
    ): GetMediaFileGridSingleSharingConfigUseCase

    @Binds
    fun bindGetViewerSingleSharingConfigUseCase(impl: GetViewerSingleSharingConfigUseCaseImpl): GetViewerSingleSharingConfigUseCase

    @Binds
    fun bindShareFilesAsLinkViaAlbumUseCase(impl: ShareFilesAsLinkViaAlbumUseCaseImpl): ShareFilesAsLinkViaAlbumUseCase

    companion object {
        @Provides
        fun providePublicLinkMapper(weblinkHelper: WeblinkHelper): PublicLinkMapper {
            return PublicLinkMapper(webLinkHelper = weblinkHelper)
        }

        @Provides
        fun provideWebLinkHelper(
            sharingDependencies: SharingDependencies,
            @IoDispatcher dispatcher: CoroutineDispatcher,
        ): WeblinkHelper {
            // The link provider is passed under the parameter name urlHostDispatcher, and the
            // dispatcher is the one chosen by the @IoDispatcher qualifier.
            return WeblinkHelper(
                urlHostDispatcher = sharingDependencies.weblinkService(),
                dispatcher = dispatcher,
            )
        }

        /**
         * The three config mappers take no arguments and are created directly on each request.
         */
        @Provides
        fun mediaFileGridSharingConfigMapper(): MediaFileGridSharingConfigMapper {
            return MediaFileGridSharingConfigMapper()
        }

        @Provides
        fun mediaFileGridSingleSharingConfigMapper(): MediaFileGridSingleSharingConfigMapper {
            return MediaFileGridSingleSharingConfigMapper()
        }

        @Provides
        fun viewerSingleSharingConfigMapper(): ViewerSingleSharingConfigMapper {
            return ViewerSingleSharingConfigMapper()
        }
    }
}
