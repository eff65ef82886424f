package ru.pelraro.cloud.utils.di

import access.SourceAccessGate
import android.content.Context
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.intent.FileNameParser
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object UtilsHelpersModule {

    @Provides
    fun provideFileNameParser(): FileNameParser = FileNameParser()

    /** The shared folder checks walk the file tree, so they run on the IO dispatcher. */
    @Provides
    fun provideSharedFolderHelper(
        @ApplicationContext context: Context,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): SharedFolderHelper = SharedFolderHelper(context, ioDispatcher)

    @Provides
    fun provideDeleteInfoBottomSheetHelper(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): DeleteInfoBottomSheetHelper = DeleteInfoBottomSheetHelper(remoteParamsProvider, preferencesProvider)

    @Provides
    fun provideToolbarHelper(
        thumbBind: ThumbBind,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoHelper: UniversalPromoHelper,
        isUserPaidUseCase: SourceAccessGate,
        billing: Billing,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        overquotaHelper: OverquotaHelper,
        universalConfigProvider: UniversalConfigProvider,
    ): ToolbarHelper = ToolbarHelper(
        thumbBind,
        evsaNixCloudHelper,
        universalPromoHelper,
        isUserPaidUseCase,
        billing,
        preferencesProvider,
        remoteParamsProvider,
        overquotaHelper,
        universalConfigProvider,
    )
}
