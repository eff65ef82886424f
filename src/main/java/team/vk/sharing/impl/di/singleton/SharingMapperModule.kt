package team.vk.sharing.impl.di.singleton

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.sharing.impl.data.mapper.MediaFileGridSharingConfigMapper
import team.vk.sharing.impl.data.mapper.MediaFileGridSingleSharingConfigMapper
import team.vk.sharing.impl.data.mapper.PublicLinkMapper
import team.vk.sharing.impl.data.mapper.ViewerSingleSharingConfigMapper
import team.vk.sharing.impl.dependencies.SharingDependencies
import team.vk.sharing.impl.util.WeblinkHelper

/**
 * Mapper providers are unscoped, so every injection builds a new object.
 */
@Module
internal interface SharingMapperModule {

    companion object {
        /**
         * Each PublicLinkMapper receives a new WeblinkHelper, because the helper provider is
         * unscoped.
         */
        @Provides
        fun providePublicLinkMapper(weblinkHelper: WeblinkHelper): PublicLinkMapper {
            return PublicLinkMapper(webLinkHelper = weblinkHelper)
        }

        /**
         * The injected CoroutineDispatcher is passed to WeblinkHelper as its IO dispatcher, so the
         * graph must bind the dispatcher meant for IO work.
         */
        @Provides
        fun provideWeblinkHelper(
            sharingDependencies: SharingDependencies,
            dispatcher: CoroutineDispatcher,
        ): WeblinkHelper {
            return WeblinkHelper(
                urlHostDispatcher = sharingDependencies.weblinkService(),
                dispatcher = dispatcher,
            )
        }

        @Provides
        fun provideMediaFileGridSharingConfigMapper(): MediaFileGridSharingConfigMapper {
            return MediaFileGridSharingConfigMapper()
        }

        @Provides
        fun provideMediaFileGridSingleSharingConfigMapper(): MediaFileGridSingleSharingConfigMapper {
            return MediaFileGridSingleSharingConfigMapper()
        }

        @Provides
        fun provideViewerSingleSharingConfigMapper(): ViewerSingleSharingConfigMapper {
            return ViewerSingleSharingConfigMapper()
        }
    }
}
